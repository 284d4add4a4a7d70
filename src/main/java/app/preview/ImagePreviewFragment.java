/*
 * Shows one image item in a zoomable view fitted to the screen. newInstance stores the item in the
 * fragment arguments, onCreateView inflates the layout, and onViewCreated reads the item back and
 * has Glide load its path into the view. A path beginning with "http" is loaded as a URI; any
 * other path is read as a local file and skips the disk cache.
 */
package app.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.common.ImagePreviewItem;
import com.imagezoom.ImageViewTouch;
import com.imagezoom.ImageViewTouchBase;

import java.io.File;

public class ImagePreviewFragment extends Fragment {

    public static ImagePreviewFragment newInstance(ImagePreviewItem item) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onViewCreated; arguments are restored when the
        // system recreates the fragment, unlike constructor fields.
        bundle.putParcelable("args_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImagePreviewItem mImageItem = getArguments().getParcelable("args_item");
        // A missing item leaves the inflated view empty instead of failing later on a null path.
        if (mImageItem == null) return;
        ImageViewTouch mImageView = view.findViewById(R.id.image_view);
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        String path = mImageItem.getImagePath();
        RequestOptions options = new RequestOptions();
        if (!path.startsWith("http")) {
            options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        }
        // The requested size is the root view's measured width and height at the moment this runs.
        Glide.with(this).asBitmap()
                .load(path.startsWith("http")?Uri.parse(path):new File(path))
                .apply(options.placeholder(R.color.transparent).priority(Priority.HIGH).fitCenter().override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                .into(mImageView);

    }
}
