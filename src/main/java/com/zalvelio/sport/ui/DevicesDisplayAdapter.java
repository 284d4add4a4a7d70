/*
 * Shows the options of one device setting cell in a list and turns the user's choices back into a
 * setting cell. The constructor copies each option into two lists: options, which the rows edit,
 * and originalOptions, which stays as built so hasChanges can compare the two by index. getView
 * picks a row holder from the cell's subtype (single choice, multiple choice or switch row), and
 * each holder binds one row and routes its clicks to onOptionChanged. That method stores the new
 * checked flag, rebuilds the cell through buildSettingCell and hands it to the listener when one
 * is set.
 */
package com.zalvelio.sport.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xrefreshlayout.util.DensityUtil;

public class DevicesDisplayAdapter extends BaseAdapter {


    /**
     * 显示Item的视图层级可能不一样，所以使用抽象methodBind函数
     */
    abstract class OptionHolder {

        /**
         * Called only when getView has no tagged row to reuse, and the returned view gets this
         * holder as its tag. findViews and then methodBind follow on every getView call, for new
         * and recycled rows alike.
         */
        abstract View createView(LayoutInflater inflater, int position);

        abstract void findViews(View convertView);

        abstract void methodBind(int position);
    }

    /**
     * Single-choice row: its click handler clears every option before marking its own, so after a
     * click exactly one option is checked.
     */
    class RadioOptionHolder extends DevicesDisplayAdapter.OptionHolder {

        RadioButton rb;
        LinearLayout parent;

        @Override
        View createView(LayoutInflater inflater, int position) {
            return inflater.inflate(R.layout.item_device_display, null);
        }

        @Override
        void findViews(View convertView) {
            rb = (RadioButton) convertView.findViewById(R.id.rb);
            parent = (LinearLayout) convertView.findViewById(R.id.parent_item_display);
        }

        @Override
        void methodBind(final int position) {
            rb.setText(options.get(position).title);
            // Clearing the listener first keeps setChecked below from firing a change callback
            // while the stored state is restored on a recycled row.
            rb.setOnCheckedChangeListener(null);
            rb.setChecked(options.get(position).checked);
            rb.setVisibility(View.VISIBLE);
            // Clicking anywhere in the row always reports true for this position. Only this
            // option stays checked; the other entries in options are cleared first.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点中整个Item会选中
                    rb.setChecked(true);
                    for (OptionItem other : outerAdapter().options) {
                        other.checked = false;
                    }
                    // onOptionChanged sets this position back to true after the loop cleared it,
                    // then notifyDataSetChanged rebinds the visible rows so the ones cleared above
                    // show unchecked.
                    outerAdapter().onOptionChanged(position, true, rb, outerAdapter().options.get(position));
                    outerAdapter().notifyDataSetChanged();
                }
            });
            // 点击禁用
            setLayoutDisabled(options.get(position).disabled);

        }

        final DevicesDisplayAdapter outerAdapter() {

            return DevicesDisplayAdapter.this;
        }

        /**
         * 禁用布局,无处点击; false enables a recycled row again
         */
        void setLayoutDisabled(boolean disabled) {

            // Only the row and its direct children change; views nested deeper keep their own
            // enabled state.
            parent.setEnabled(!disabled);
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setEnabled(!disabled);
            }
        }

    }

    /**
     * Multiple-choice row: each click flips only its own option and does not refresh the other
     * rows.
     */
    class CheckBoxOptionHolder extends OptionHolder {

        CheckBox cb;
        LinearLayout parent;

        @Override
        View createView(LayoutInflater inflater, int position) {
            return inflater.inflate(R.layout.item_device_display, null);
        }

        @Override
        void findViews(View convertView) {
            cb = (CheckBox) convertView.findViewById(R.id.checkbox);
            parent = (LinearLayout) convertView.findViewById(R.id.parent_item_display);
        }

        @Override
        void methodBind(int position) {

            cb.setText(options.get(position).title);
            cb.setOnCheckedChangeListener(null);
            // A disabled option is always shown checked, whatever its stored flag: disabled=true
            // with checked=false still shows a ticked box. buildSettingCell writes it out by the
            // same rule.
            cb.setChecked(options.get(position).disabled || options.get(position).checked);
            cb.setVisibility(View.VISIBLE);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点中整个Item切换选中状态
                    cb.setChecked(!cb.isChecked());
                    // Reports the box's state after the toggle, so clicking a ticked row reports
                    // false and onOptionChanged stores false in options.
                    outerAdapter().onOptionChanged(position, cb.isChecked(), cb, outerAdapter().options.get(position));
                }
            });
            // 点击禁用
            setLayoutDisabled(options.get(position).disabled);

        }

        /**
         * 禁用布局,无处点击; false enables a recycled row again
         */
        void setLayoutDisabled(boolean disabled) {

            parent.setEnabled(!disabled);
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setEnabled(!disabled);
            }
        }

        final DevicesDisplayAdapter outerAdapter() {

            return DevicesDisplayAdapter.this;
        }
    }

    /**
     * Switch row built in code rather than inflated: a vertical layout holding a LineItemView at
     * child 0 and, when present, a divider at child 1. Its views are kept from createView, so
     * findViews has nothing to look up.
     */
    class LineItemOptionHolder extends OptionHolder {

        private LinearLayout rootLayout;
        private LineItemView item;

        @Override
        View createView(LayoutInflater inflater, int position) {
            rootLayout = new LinearLayout(context);
            rootLayout.setBackgroundColor(ResourceUtil.getColorFromAttr(context,R.attr.ezon_main_bg_color));
            rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            item = createItemView();

            rootLayout.addView(item);

            // No divider is created for the row that is last when the view is made; methodBind
            // adds one if the view is later reused.
            if (position != getCount() - 1) {
                addDivider(rootLayout);
            }

            return rootLayout;
        }

        @Override
        void findViews(View convertView) {
        }

        @Override
        void methodBind(int position) {
            DevicesDisplayAdapter.OptionItem option = options.get(position);
            bindItem(item, option, position);
            // A view first created for the last row has no divider, and adding it here keeps
            // getChildAt(1) below valid.
            if (rootLayout.getChildCount() < 2) {
                addDivider(rootLayout);
            }
            // Hides the divider only on the last row: with 3 options, positions 0 and 1 show it
            // and position 2 gets GONE.
            rootLayout.getChildAt(1).setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void addDivider(LinearLayout rootLayout) {
        View divider = new View(context);
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 1.0F)));
        divider.setBackgroundColor(ResourceUtil.getColorFromAttr(context,R.attr.ezon_bg_system_gray));
        rootLayout.addView(divider);
    }

    private LineItemView createItemView() {
        LineItemView item = new LineItemView(context);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return item;
    }




    /**
     * Both listeners are replaced on every bind, so a recycled row reports changes for its current
     * position and option.
     */
    private void bindItem(final LineItemView item, final OptionItem option, final int position) {
        item.setLineTitle(option.title);
        item.setShowType(1);
        item.setSwitchChecked(option.checked, false);
        item.setOnSwitchCheckedChangeListener(new LineItemView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineItemView selfItem, boolean isChecked) {
                onOptionChanged(position, isChecked, item, option);
            }
        });

        // A click anywhere on the row sets the switch to the opposite of its current state.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSwitch(!item.isSwitchChecked());
            }
        });
        // The icon is chosen by exact, case-sensitive match on the option type. "Others" and
        // "Other" share the themed icon, and any other type sets no icon here.
        switch (option.type) {

            case "QQ":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_notiifcation_qq));
                break;
            case "Wechat":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_wechat));
                break;
            case "KakaoTalk":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_kakaotalk));
                break;
            case "Line":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_line));
                break;
            case "Twitter":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_twitter));
                break;
            case "Facebook":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_facebook1));
                break;
            case "Msg":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_msg));
                break;
            case "Whatsapp":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_whatsapp));
                break;
            case "LinkedIn":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_linkedin));
                break;
            case "Instagram":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_instagram));
                break;
            case "SkypeRemind":
                item.setLeftIconDrawable(context.getResources().getDrawable(R.mipmap.icon_skyperemind));
                break;
            case "Others":
                item.setLeftIconDrawable(context.getResources().getDrawable(ResourceUtil.getColorResIdFromAttr(context,R.attr.icon_other)));
                break;
            case "Other":
                item.setLeftIconDrawable(context.getResources().getDrawable(ResourceUtil.getColorResIdFromAttr(context, R.attr.icon_other)));
                break;
        }

    }

    /**
     * Shared by all three row kinds. The new flag is written into options before the cell is
     * built, so the cell passed to the listener already holds this change. buildSettingCell also
     * replaces the stored settingCell.
     */
    private void onOptionChanged(int position, boolean isChecked, View checkView, OptionItem option) {
        options.get(position).checked = isChecked;
        lastClickedView = checkView;
        if (listener != null) {
            listener.onChanged(buildSettingCell(), checkView, isChecked, option);
        }
    }

    /**
     * 选项数据
     */
    public class OptionItem {

        public String title;
        public String type;
        public boolean checked;
        public boolean disabled;

        @Override
        public String toString() {
            return "Option{" +
                    "title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", disable=" + disabled +
                    ", isChecked=" + checked +
                    '}';
        }
    }

    private Context context;
    /**
     * The cell being edited. Its subtype picks the row kind, and buildSettingCell replaces it with
     * each rebuilt copy.
     */
    private Device.SettingCell settingCell;
    private LayoutInflater inflater;
    private List<OptionItem> options = new ArrayList<>();
    /**
     * Snapshot taken in the constructor and not changed afterward in this class; hasChanges is its
     * only reader.
     */
    private List<OptionItem> originalOptions = new ArrayList<>();
    private OptionChangeListener listener;
    private View lastClickedView;

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public OptionItem getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * createOption is called twice per entry so the two lists hold separate objects. With one
     * shared object, edits through options would also change originalOptions, and hasChanges would
     * then always return false.
     */
    public DevicesDisplayAdapter(Context context, Device.SettingCell settingCell) {
        this.context = context;
        this.settingCell = settingCell;
        options.clear();
        originalOptions.clear();
        List<Device.SettingCellOption> optionList = settingCell.getValue().getOptionsList();
        for (int i = 0; i < optionList.size(); i++) {
            Device.SettingCellOption option = optionList.get(i);
            options.add(createOption(option));
            originalOptions.add(createOption(option));
        }
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    private OptionItem createOption(Device.SettingCellOption option) {
        OptionItem optionItem = new OptionItem();
        optionItem.checked = option.getChecked();
        optionItem.type = option.getType();
        optionItem.title = option.getTitle();
        optionItem.disabled = option.getDisabled();
        return optionItem;
    }

    /**
     * Compares checked flags position by position; both lists were filled from the same source, so
     * they have the same length. Changes to title, type or disabled are not counted.
     */
    public boolean hasChanges() {
        for (int i = 0; i < options.size(); i++) {
            OptionItem cur = options.get(i);
            OptionItem last = originalOptions.get(i);
            if (cur.checked != last.checked) {
                return true;
            }
        }
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionHolder holder = null;

        // A new holder is made when there is no view to reuse or the view carries no holder tag;
        // otherwise the holder stored on the view is reused. Subtype 6 gives switch rows.
        if (convertView == null || convertView.getTag() == null) {
            if (settingCell.getSubtypeValue() == 7) { //单选框
                holder = new RadioOptionHolder();
            } else if (settingCell.getSubtypeValue() == 5) { //复选框
                holder = new CheckBoxOptionHolder();
            } else if (settingCell.getSubtypeValue() == 6) {
                holder = new LineItemOptionHolder();
            }
            convertView = holder.createView(LayoutInflater.from(context), position);
            convertView.setTag(holder);
        } else {
            holder = (OptionHolder) convertView.getTag();
        }

        // findViews runs on both paths, so a reused row's holder looks its views up again before
        // methodBind reads them.
        holder.findViews(convertView);
        holder.methodBind(position);
        return convertView;
    }

    public void setOptionChangeListener(OptionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from the stored value and overwrites each option at its index, so the value must hold
     * at least as many options as the list; it does, since both came from the same cell. A
     * disabled option is written as checked, matching what CheckBoxOptionHolder shows, and the
     * result becomes the new settingCell.
     */
    public Device.SettingCell buildSettingCell() {
        Device.SettingCellValue.Builder valueBuilder = settingCell.getValue().toBuilder();
        for (int i = 0; i < options.size(); i++) {

            Device.SettingCellOption.Builder builder = Device.SettingCellOption.newBuilder()
                    .setTitle(options.get(i).title)
                    .setDisabled(options.get(i).disabled)
                    .setChecked(options.get(i).disabled ? options.get(i).disabled : options.get(i).checked)
                    .setType(options.get(i).type);
            valueBuilder.setOptions(i, builder);
        }
        settingCell = settingCell.toBuilder().setValue(valueBuilder).build();
        return settingCell;
    }


    public interface OptionChangeListener {

        void onChanged(Device.SettingCell settingCell, View checkView, boolean checked, OptionItem checkOption);
    }
}
