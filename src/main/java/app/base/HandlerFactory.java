/*
 * Maps a channel string to a WatchCommandHandler and gives that handler the Android Context stored
 * by setContext. Most channels get a newly built handler on each call. The device_function,
 * custom_setting_oprate and bp_oprate channels instead return one object per factory, built on
 * first use by the getters below. The context is read when createHandler runs, so setContext must
 * come first for handlers to get a non-null context. A channel matching none of the listed strings
 * still yields a new AlarmCommand, so the result is never null.
 */
package app.base;

import android.content.Context;

import app.device.AlarmCommand;
import app.device.AllSettingCommand;
import app.device.BbrStatusHandler;
import app.device.BpDetectHandler;
import app.device.BpSettingHandler;
import app.device.CameraCommand;
import app.device.ConfigHandler;
import app.device.CountDownCommand;
import app.device.CustomStatusHandler;
import app.device.DataRecordCommand;
import app.device.DefaultParser;
import app.device.DeviceStatusHandler;
import app.device.FatigueStatusHandler;
import app.device.FindWatchCommand;
import app.device.FunctionSettingHandler;
import app.device.FunctionStatusSender;
import app.device.FunctionSupportParser;
import app.device.HeaderCheckCommand;
import app.device.HeartStatusParser;
import app.device.LanguageCommand;
import app.device.LongSeatCommand;
import app.device.MeasureResultParser;
import app.device.NightTurnHandler;
import app.device.PasswordHandler;
import app.device.PasswordResultHandler;
import app.device.RecordResponseParser;
import app.device.ScaleDataParser;
import app.device.ScreenLightHandler;
import app.device.ScreenLightTimeParser;
import app.device.ScreenStyleHandler;
import app.device.SportModelCommand;
import app.device.StatusPacketHandler;
import app.device.UserInfoCommand;
import app.device.VitalsPacketHandler;
import app.device.WarningStatusParser;
import app.device.WearCheckCommand;
import app.device.WeatherCommand;
import app.device.WomenCommand;

/**
 * Factory responsible for selecting and returning the correct
 * WatchCommandHandler for a given channel.
 *
 * <p>Three handlers (device function, custom setting, bp) are
 * created lazily inside double-checked locks and reused.</p>
 */
public class HandlerFactory {

    /**
     * Cached per factory: createHandler and the public getters hand out the same object for their
     * channel, so any state these handlers hold carries over from one lookup to the next.
     */
    private FunctionSupportParser deviceFunctionHandler = null;
    private FunctionSettingHandler  customSettingHandler  = null;
    private BpDetectHandler       bpHandler             = null;

    /**
     * Stays null until setContext is called, and every handler built before that call receives
     * null.
     */
    private Context context = null;

    /**
     * Returns the handler mapped to the given channel.
     * Each handler is given the current context before being returned.
     */
    WatchCommandHandler createHandler(String channel) {
        WatchCommandHandler handler;

        // Each test uses String.equals on channel, so a null channel throws NullPointerException
        // here. The first exact, case-sensitive match wins: "bp_oprate" returns the cached
        // BpDetectHandler, while "BP_OPRATE" falls through to the default.
        if (channel.equals("pwd_comfirm_oprate")) {
            handler = new PasswordHandler();
        } else if (channel.equals("pwd_modify_oprate")) {
            handler = new PasswordResultHandler();
        } else if (channel.equals("device_msg_oprate")) {
            handler = new FunctionStatusSender();
        } else if (channel.equals("device_function")) {
            // The cached branches go through the getter, so calling
            // createHandler("device_function") twice returns the same FunctionSupportParser both
            // times.
            handler = getDeviceFunctionHandler();
            deviceFunctionHandler = (FunctionSupportParser) handler;
        } else if (channel.equals("custom_setting_oprate")) {
            handler = getCustomSettingHandler();
            customSettingHandler = (FunctionSettingHandler) handler;
        } else if (channel.equals("alarm_oprate")) {
            handler = new AlarmCommand();
        } else if (channel.equals("heart_read_oprate")) {
            handler = new HeartStatusParser();
        } else if (channel.equals("change_watch_language_oprate")) {
            handler = new LanguageCommand();
        } else if (channel.equals("bp_oprate")) {
            handler = getBpHandler();
            bpHandler = (BpDetectHandler) handler;
        } else if (channel.equals("bp_model_setting_oprate")) {
            handler = new BpSettingHandler();
        } else if (channel.equals("take_photo_oprate")) {
            handler = new CameraCommand();
        } else if (channel.equals("read_current_sport_oprate")) {
            handler = new MeasureResultParser();
        } else if (channel.equals("read_current_sport_sportmodel_oprate")) {
            handler = new ScaleDataParser();
        } else if (channel.equals("person_info_oprate")) {
            handler = new UserInfoCommand();
        } else if (channel.equals("long_seat_oprate")) {
            handler = new LongSeatCommand();
        } else if (channel.equals("read_battery_oprate")) {
            handler = new StatusPacketHandler();
        } else if (channel.equals("night_turn_opeate")) {
            handler = new NightTurnHandler();
        } else if (channel.equals("find_watch_by_phon_oprate")) {
            handler = new FindWatchCommand();
        } else if (channel.equals("heart_waring_oprate")) {
            handler = new WarningStatusParser();
        } else if (channel.equals("breath_read_oprate")) {
            handler = new VitalsPacketHandler();
        } else if (channel.equals("spo2h_read_oprate")) {
            handler = new DeviceStatusHandler();
        } else if (channel.equals("fatigue_read_oprate")) {
            handler = new FatigueStatusHandler();
        } else if (channel.equals("drink_oprate")) {
            handler = new RecordResponseParser();
        } else if (channel.equals("women_mense_setting_oprate")) {
            handler = new WomenCommand();
        } else if (channel.equals("count_down_oprate")) {
            handler = new CountDownCommand();
        } else if (channel.equals("screen_style_oprate")) {
            handler = new ScreenStyleHandler();
        } else if (channel.equals("screen_ligth_time_oprate")) {
            handler = new ScreenLightTimeParser();
        } else if (channel.equals("screen_ligth_oprate")) {
            handler = new ScreenLightHandler();
        } else if (channel.equals("sport_model_openclose_oprate")) {
            handler = new SportModelCommand();
        } else if (channel.equals("all_setting_oprate")) {
            handler = new AllSettingCommand();
        } else if (channel.equals("spo2h_breath_break_remind_oprate")) {
            handler = new BbrStatusHandler();
        } else if (channel.equals("head_gsensor")) {
            handler = new DefaultParser();
        } else if (channel.equals("battery_lowpower_oprate")) {
            handler = new DataRecordCommand();
        } else if (channel.equals("function_bp_oprate")) {
            handler = new HeaderCheckCommand();
        } else if (channel.equals("custom_protocol_setting_oprate")) {
            handler = new CustomStatusHandler();
        } else if (channel.equals("check_wear_oprate")) {
            handler = new WearCheckCommand();
        } else if (channel.equals("sos_oprate")) {
            handler = new ConfigHandler();
        } else if (channel.equals("weather_oprateweather_oprate")) {
            handler = new WeatherCommand();
        } else {
            // An empty string or any channel absent from the list above lands here and gets an
            // alarm handler, and the caller is not told that nothing matched.
            handler = new AlarmCommand(); // default
        }

        // Runs for every branch, so each lookup of a cached handler overwrites its context with
        // the factory's current one. Fresh handlers keep whatever value they got here.
        handler.setContext(this.context);
        return handler;
    }

    // ── lazy singletons ────────────────────────────────────────────────────────

    public BpDetectHandler getBpHandler() {
        // The outer null test skips locking once the handler exists. The inner test stops two
        // threads that both saw null from each building an instance.
        if (bpHandler == null) {
            // The lock is the class object, so every HandlerFactory instance shares it even though
            // each factory caches its own fields.
            synchronized (HandlerFactory.class) {
                if (bpHandler == null) {
                    bpHandler = new BpDetectHandler();
                }
            }
        }
        return bpHandler;
    }

    public FunctionSupportParser getDeviceFunctionHandler() {
        // Same lazy pattern and class-wide lock as getBpHandler, producing this factory's single
        // FunctionSupportParser.
        if (deviceFunctionHandler == null) {
            synchronized (HandlerFactory.class) {
                if (deviceFunctionHandler == null) {
                    deviceFunctionHandler = new FunctionSupportParser();
                }
            }
        }
        return deviceFunctionHandler;
    }

    public FunctionSettingHandler getCustomSettingHandler() {
        // Same pattern again, for the single FunctionSettingHandler.
        if (customSettingHandler == null) {
            synchronized (HandlerFactory.class) {
                if (customSettingHandler == null) {
                    customSettingHandler = new FunctionSettingHandler();
                }
            }
        }
        return customSettingHandler;
    }

    /**
     * Only stores the reference; handlers already handed out are not updated unless they are
     * fetched again through a cached channel.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
