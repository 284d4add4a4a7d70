/*
 * Names axis positions by weekday and cycles every seven indices, so index 7 maps back to the
 * first name; the passed label is ignored.
 */
package app.chart.format;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

public class WeekdayFormatter implements IndexFormatter{

    /**
     * Names are read from resources once, when the instance is created, so an existing instance
     * keeps the strings it loaded.
     */
    private String[] dayNames = {LibApplication.getResString(R.string.com_gen_text447), LibApplication.getResString(R.string.text_week_tue), LibApplication.getResString(R.string.com_gen_text448), LibApplication.getResString(R.string.com_gen_text449), LibApplication.getResString(R.string.com_gen_text450), LibApplication.getResString(R.string.com_gen_text451), LibApplication.getResString(R.string.text_week_sun)};

    @Override
    public String formatItem(int index, String label) {
        // The index must be non-negative; a negative remainder would fall outside the array.
        return dayNames[index % dayNames.length];
    }
}
