/*
 * Shows the stamina "after" value, read from the analyze data when present, otherwise from the
 * non-VIP analyze data. The value appears as text and is passed to the stamina layout. The cover
 * view is hidden when stamina was found and shown when it was not. onInit does nothing, so all
 * work happens in bindData.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.TotalStaminaLayout;
import com.cyrorio.lib.base.utils.NumberUtils;

public class StaminaViewHolder extends BaseChartViewHolder {


    @BindView(R.id.tv_stamina_total)
    TextView tv_stamina_total;
    @BindView(R.id.layout_stamina)
    TotalStaminaLayout layout_stamina;
    @BindView(R.id.view_cover)
    View view_cover;

    public StaminaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {

    }

    @Override
    public void bindData(int position) {
        Movement.WillPower stamina = null;
        if (movementData.hasAnalyzeData()) {
            Movement.EzonAnalyzeData data = movementData.getAnalyzeData();
            stamina = data.getStamina();
        } else if (movementData.hasUnVipAnalyzeData()) {
            Movement.EzonAnalyzeData data = movementData.getUnVipAnalyzeData();
            stamina = data.getStamina();
        }
        if (stamina != null) {
            // The text is the after value formatted by NumberUtils.formatKeepOneNumber; the layout
            // receives the raw value.
            tv_stamina_total.setText(NumberUtils.formatKeepOneNumber(stamina.getAfter()));
            layout_stamina.setStamina(stamina.getAfter());
        }
        // Runs in both cases, so a rebind with no stamina shows the cover over whatever the text
        // and layout last held.
        view_cover.setVisibility(stamina != null ? View.GONE : View.VISIBLE);
    }
}
