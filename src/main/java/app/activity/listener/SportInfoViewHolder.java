/*
 * Binds one sport data card: a value, a title, a unit, an optional trend icon and an optional help
 * icon. Which icons show depends on which localized title string the card carries. Tapping the
 * help icon tags the view with a number for the card kind and passes the view to the given click
 * listener.
 */
package app.activity.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;

public class SportInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView dataView,titleView,unitView;
    private ImageView logoView,rightIcon,helpIcon;
    private Context context;
    public SportInfoViewHolder(View itemView) {
        super(itemView);
        context=itemView.getContext();
        dataView = itemView.findViewById(R.id.tv_data);
        logoView = itemView.findViewById(R.id.iv_logo);
        titleView = itemView.findViewById(R.id.tv_title);
        unitView = itemView.findViewById(R.id.tv_unit);
        rightIcon = itemView.findViewById(R.id.iv_right);
        helpIcon = itemView.findViewById(R.id.iv_wen);
    }
    public void bind(String data, String title, String unit,int load, View.OnClickListener listener){
        // Titles are compared with localized strings, so the title must be non-null and must match
        // the resource text exactly.
        if(title.equals(context.getString(R.string.home_card_gomore_training_load))){
            EZLog.d("bindData load:" + load);
            // Load above 15 shows the up icon, 8 through 15 shows the middle icon, and anything
            // below 8, including zero or negative values, shows the down icon.
            if(load>0){
                if(load>15){
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setBackgroundResource(R.mipmap.load_up);
                }else if(load<8){
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setBackgroundResource(R.mipmap.load_down);
                }else{
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setBackgroundResource(R.mipmap.load_middle);
                }
            }else {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setBackgroundResource(R.mipmap.load_down);
            }
            helpIcon.setVisibility(View.VISIBLE);

        }else if(title.equals(context.getString(R.string.home_card_gomore_train_status))||title.equals(context.getString(R.string.com_most_pace))){
            // Training status and most-pace cards show only the help icon.
            rightIcon.setVisibility(View.GONE);
            helpIcon.setVisibility(View.VISIBLE);
        }else{
            rightIcon.setVisibility(View.GONE);
            helpIcon.setVisibility(View.GONE);
        }
        unitView.setText("km");
        // A non-empty unit replaces the default text; an empty unit hides the view.
        if (TextUtils.isEmpty(unit)) {
            unitView.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(unit)){
            unitView.setText(unit);
            unitView.setVisibility(View.VISIBLE);
        }
        // Empty data or an empty title leaves the text the view already holds.
        if (!TextUtils.isEmpty(data)) {
            dataView.setText(data+" ");
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The tag set on tap is 1 for training load, 2 for training status and 3 for most pace;
        // other titles and a null listener forward nothing.
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EZLog.d("SportInfoViewHolder onClick:" + titleView.getText());
                int type = -1;
                if (title.equals(context.getString(R.string.home_card_gomore_training_load))) {
                    type = 1;
                    if (listener == null) {
                        return;
                    }
                } else if (title.equals(context.getString(R.string.home_card_gomore_train_status))) {
                    type = 2;
                    if (listener == null) {
                        return;
                    }
                } else if (title.equals(context.getString(R.string.com_most_pace))) {
                    type = 3;
                    if (listener == null) {
                        return;
                    }
                } else {
                    return;
                }
                view.setTag(type);
                listener.onClick(view);
            }
        });
    }
}
