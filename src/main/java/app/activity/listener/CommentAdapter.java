/*
 * Shows a list of race comments in a RecyclerView: setComments replaces the whole backing list and
 * rebinds every row, each bound row sends clicks on its like icon for that row's comment to one
 * optional listener, and detaching from the RecyclerView drops that listener.
 */
package app.activity.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.common.R;

import java.util.List;
import java.util.Vector;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private Vector<Race.CommentInfoModel> comments = new Vector<>();

    /**
     * Clears and then adds all the given items, so the adapter keeps its own list rather than the
     * caller's; an empty list empties the view.
     */
    public void setComments(List<Race.CommentInfoModel> comments) {
        synchronized (CommentAdapter.class) {
            this.comments.clear();
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_training_camp_comment,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder viewHolder, int index) {
        Race.CommentInfoModel commentInfoModel = comments.get(index);
        viewHolder.bind(commentInfoModel);
        // A new listener is set on every bind because rows are recycled; it captures the comment
        // read for this index at bind time.
        viewHolder.getIvLike().setOnClickListener(v -> {
            dispatchCommentClick(commentInfoModel , v);
        });
    }

    private OnCommentClickListener clickListener;
    public void setCommentClickListener(OnCommentClickListener listener){
        this.clickListener = listener;
    }
    /**
     * Clicks are dropped when no listener is set, which includes any time after the adapter is
     * detached.
     */
    private void dispatchCommentClick(Race.CommentInfoModel data , View view){
        if(clickListener != null){
            clickListener.onCommentClick(data);
        }
    }
    public interface OnCommentClickListener {
        void onCommentClick(Race.CommentInfoModel data);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        clickListener = null;
    }
}
