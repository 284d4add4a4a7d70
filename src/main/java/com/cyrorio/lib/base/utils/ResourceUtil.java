/*
 * Supplies Universal Image Loader DisplayImageOptions presets, plus small helpers that read
 * colors, theme attributes, dimensions and strings through a Context. Most presets use the same
 * lazy pattern: a private static field starts null, its getter builds the options on the first
 * call, and every later call returns that same instance, so whatever the first call configured
 * stays fixed for the process. Every preset caches on disk and decodes to ARGB_8888; they differ
 * in memory caching, scale type, placeholder drawables and displayer (rounded corners, circle
 * crop, fade-in, gray, or the library default). The methods getDefaultOptions,
 * getDefaultMedalImageOptions, newDefaultDisplayImageOptions, newImageOptions and
 * newRoundDisplayImageOptions build a fresh object on every call, while newDeviceIconOptions
 * caches like the getters.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyrorio.lib.base.R;

public class ResourceUtil {
	/**
	 * Cached result of getDefaultDisplayImageOptions; like the other option fields assigned in
	 * this class, it is set only inside its getter's null check and is never cleared here.
	 */
	private static DisplayImageOptions options = null;
	private static DisplayImageOptions noLoadingFadeinScaleOptions = null;
	private static DisplayImageOptions noLoadingFadeinOptions = null;

	/**
	 * Built from the pixel and margin of the first getAvatarRoundDisplayImageOptions call and
	 * reused afterwards.
	 */
	private static DisplayImageOptions avatarRoundOptions = null;
	private static DisplayImageOptions avatarCircleOoptions = null;
	private static DisplayImageOptions avatarCircleNoFadeOoptions = null;
	private static DisplayImageOptions avatarCircleNoLoadingOptions = null;
	private static DisplayImageOptions noLoadingOptions = null;
	private static DisplayImageOptions noFadeAnimOptions = null;

	/**
	 * Per-sport tile presets, each filled lazily by the one getter that checks it.
	 */
	private static DisplayImageOptions defaultBadmintonOptions = null;
	private static DisplayImageOptions defaultHealthWalkOptions = null;
	private static DisplayImageOptions defaultOutDoorFatBurnOptions = null;
	private static DisplayImageOptions defaultTreadmillOptions = null;
	private static DisplayImageOptions defaultBoatingOptions = null;
	private static DisplayImageOptions defaultTriathlonOptions = null;
	private static DisplayImageOptions defaultInDoorAdvanceOptions = null;
	private static DisplayImageOptions defaultOutDoorAdvanceOptions = null;
	private static DisplayImageOptions defaultInDoorDestressOptions = null;
	private static DisplayImageOptions defaultOutDoorDestressOptions = null;
	private static DisplayImageOptions defaultInDoorFatBurnOptions = null;
	private static DisplayImageOptions defaultIndoorSwimOptions = null;
	private static DisplayImageOptions defaultRowingOptions = null;
	private static DisplayImageOptions defaultClimbOptions = null;
	private static DisplayImageOptions defaultInDoorIconOptions = null;
	private static DisplayImageOptions defaultInDoorIconOptionsT = null;
	private static DisplayImageOptions defaultOutDoorIconOptions = null;
	private static DisplayImageOptions defaultOutdoorSwimOptions = null;
	private static DisplayImageOptions defaultRunIntervalOptions = null;
	private static DisplayImageOptions defaultRiptideRowingOptions = null;
	private static DisplayImageOptions defaultWalkOptions = null;
	private static DisplayImageOptions defaultYogaOptions = null;
	private static DisplayImageOptions defaultRunIndoorIntervalOptions = null;
	private static DisplayImageOptions defaultSportFieldIntervalOptions = null;
	private static DisplayImageOptions defaultTrainingPlanOptions = null;
	private static DisplayImageOptions defaultRiptideBoatingOptions = null;
	private static DisplayImageOptions defaultRideIntervalOptions = null;
	private static DisplayImageOptions defaultRideIconOptions = null;
	private static DisplayImageOptions defaultMarathonOptions = null;
	private static DisplayImageOptions defaultSportsFieldOptions = null;
	private static DisplayImageOptions defaultCCRunOptions = null;
	private static DisplayImageOptions defaultDialIconOptions = null;
	private static DisplayImageOptions defaultSportIconOptions = null;
	private static DisplayImageOptions defaultDeviceIconOptions = null;

	/**
	 * Backs getRoundDisplayImageOptions, which fills it with newRoundDisplayImageOptions(8).
	 */
	private static DisplayImageOptions defaultRoundNotLoaddingImgOptions = null;

	/**
	 * Rounded-corner avatar with the default photo shown while loading and on failure. Because the
	 * result is cached, pixel and margin only matter on the first call: if the first caller passes
	 * 10 and 2, a later call with 20 and 0 still gets a 10 px radius and a 2 px margin. Memory
	 * caching is off, so each display decodes again from the disk cache or the network.
	 */
	public static DisplayImageOptions getAvatarRoundDisplayImageOptions(int pixel, int margin) {
		if (avatarRoundOptions == null) {
			// EXACTLY scales the decoded bitmap down to the target view size; ARGB_8888 uses 4
			// bytes per pixel, so a 100 x 100 avatar takes 40,000 bytes.
			avatarRoundOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.icon_default_photo)
					.showImageOnLoading(R.mipmap.icon_default_photo).bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new RoundedBitmapDisplayer(pixel, margin)).build();
		}
		return avatarRoundOptions;
	}

	// 根据id获取颜色色值
	public static int getColor(Context context, int id) {
		// Reads the color from the context's resources; Resources throws NotFoundException for an
		// id with no color behind it.
		return context.getResources().getColor(id);
	}

	// 根据属性获取颜色色值
	public static int getColorFromAttr(Context context, int attr) {
		// Two-step lookup: the current theme turns the attribute into a color resource id, then
		// getColor reads the value. The result depends on the theme attached to this particular
		// context.
		return getColor(context, getColorResIdFromAttr(context, attr));
	}

	// 根据属性获取颜色资源
	public static int getColorResIdFromAttr(Context context, int attr) {
		// A fresh TypedValue has resourceId 0, and resolveAttribute's boolean result is not
		// checked, so an attribute the theme does not define, or one holding a literal color
		// rather than a resource, leaves 0 as the returned value.
		TypedValue typedValue = new TypedValue();
		// Passing true follows attribute references through to the final value, so resourceId
		// names the underlying resource and not another attribute.
		context.getTheme().resolveAttribute(attr, typedValue, true);
		return typedValue.resourceId;
	}

	/**
	 * Circle-cropped avatar that is kept in the memory cache as well as on disk; the default photo
	 * appears only on failure, and no loading image is set.
	 */
	public static DisplayImageOptions getDefaultAvatarCirCleDisplayImageOptions() {
		if (avatarCircleOoptions == null) {
			avatarCircleOoptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(1000))
					.showImageOnFail(R.mipmap.icon_default_photo).bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new CircleBitmapDisplayer()).build();
		}
		return avatarCircleOoptions;
	}

	/**
	 * Same circle crop and caching, but the default photo also shows during loading, and no
	 * fade-in displayer is set.
	 */
	public static DisplayImageOptions getDefaultAvatarCirCleNoFadeDisplayImageOptions() {
		if (avatarCircleNoFadeOoptions == null) {
			avatarCircleNoFadeOoptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.icon_default_photo)
					.showImageOnLoading(R.mipmap.icon_default_photo).bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new CircleBitmapDisplayer()).build();
		}
		return avatarCircleNoFadeOoptions;
	}

	/**
	 * Circle crop with resource id 0 for both states, so no placeholder is set; no scale type is
	 * set either, so the library default applies, and memory caching is off.
	 */
	public static DisplayImageOptions getDefaultAvatarCirCleNoLoadingDisplayImageOptions() {
		if (avatarCircleNoLoadingOptions == null) {
			avatarCircleNoLoadingOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.showImageOnFail(0).showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new CircleBitmapDisplayer()).build();
		}
		return avatarCircleNoLoadingOptions;
	}

	/**
	 * Sport tile: 12 px rounded corners, memory and disk caching, and the badminton drawable only
	 * when loading fails; nothing is shown while loading.
	 */
	public static DisplayImageOptions getDefaultBadminOptions() {
		if (defaultBadmintonOptions == null) {
			defaultBadmintonOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_badmin)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultBadmintonOptions;
	}

	/**
	 * Same tile pattern, but the boating drawable is shown both while loading and on failure.
	 */
	public static DisplayImageOptions getDefaultBoatingOptions() {
		if (defaultBoatingOptions == null) {
			defaultBoatingOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_boating)
					.showImageOnLoading(R.mipmap.data_boating).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultBoatingOptions;
	}

	public static DisplayImageOptions getDefaultCCRunOptions() {
		if (defaultCCRunOptions == null) {
			defaultCCRunOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_ccrun)
					.showImageOnLoading(R.mipmap.data_ccrun).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultCCRunOptions;
	}

	public static DisplayImageOptions getDefaultClimbOptions() {
		if (defaultClimbOptions == null) {
			defaultClimbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_climb)
					.showImageOnLoading(R.mipmap.data_climb).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultClimbOptions;
	}

	/**
	 * Uses a 360 px corner radius instead of the 12 px of the sport tiles and skips memory
	 * caching; the night-style sport image is the fallback on failure only.
	 */
	public static DisplayImageOptions getDefaultDialIconOptions() {
		if (defaultDialIconOptions == null) {
			defaultDialIconOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.img_sport_default_night)
					.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(360)).build();
		}
		return defaultDialIconOptions;
	}

	/**
	 * General preset: default photo while loading and on failure, no displayer set so the library
	 * default is used, no memory cache.
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.icon_default_photo)
					.showImageOnLoading(R.mipmap.icon_default_photo).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return options;
	}

	public static DisplayImageOptions getDefaultHealthWalkOptions() {
		if (defaultHealthWalkOptions == null) {
			defaultHealthWalkOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_health_walk)
					.showImageOnLoading(R.mipmap.data_health_walk).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultHealthWalkOptions;
	}

	/**
	 * Indoor tiles in this group show their drawable on failure only, not while loading.
	 */
	public static DisplayImageOptions getDefaultInDoorAdvanceOptions() {
		if (defaultInDoorAdvanceOptions == null) {
			defaultInDoorAdvanceOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_indoor_advance)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultInDoorAdvanceOptions;
	}

	public static DisplayImageOptions getDefaultInDoorDestressOptions() {
		if (defaultInDoorDestressOptions == null) {
			defaultInDoorDestressOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_indoor_stress_relieve)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultInDoorDestressOptions;
	}

	public static DisplayImageOptions getDefaultInDoorFatBurnOptions() {
		if (defaultInDoorFatBurnOptions == null) {
			defaultInDoorFatBurnOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_indoor_fat_burn)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultInDoorFatBurnOptions;
	}

	/**
	 * The id argument is used only when the cached field is still null. After the first call,
	 * every caller gets that first id as its failure image, whatever it passes. Example: first
	 * call with A, later call with B, and the options still fall back to A.
	 */
	public static DisplayImageOptions getDefaultInDoorIconOptions(int id) {
		if (defaultInDoorIconOptions == null) {
			defaultInDoorIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(id).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultInDoorIconOptions;
	}

	/**
	 * Fixed-drawable counterpart of getDefaultInDoorIconOptions, using the indoor-run image on
	 * failure only.
	 */
	public static DisplayImageOptions getDefaultInDoorIconOptionsT() {
		if (defaultInDoorIconOptionsT == null) {
			defaultInDoorIconOptionsT = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_indoor_run)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultInDoorIconOptionsT;
	}

	public static DisplayImageOptions getDefaultIndoorSwimOptions() {
		if (defaultIndoorSwimOptions == null) {
			defaultIndoorSwimOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_swim_indoor)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultIndoorSwimOptions;
	}

	/**
	 * Shows the marathon drawable both while loading and on failure, like most outdoor tiles
	 * below.
	 */
	public static DisplayImageOptions getDefaultMarathonOptions() {
		if (defaultMarathonOptions == null) {
			defaultMarathonOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_marathon_run)
					.showImageOnLoading(R.mipmap.data_marathon_run).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultMarathonOptions;
	}

	/**
	 * Builds new options on every call, so resId and needGray take effect each time. The builder
	 * keeps only the last displayer set, so a true needGray replaces the SimpleBitmapDisplayer
	 * with a GrayBitmapDisplayer. Example: (r, false) shows r while loading and on failure and
	 * draws the bitmap unchanged; (r, true) draws it through the gray displayer instead.
	 */
	public static DisplayImageOptions getDefaultMedalImageOptions(int resId, boolean needGray) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(false).cacheOnDisk(true).showImageOnFail(resId).showImageOnLoading(resId)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.ARGB_8888);
		//处理bitmap灰度
		if (needGray) {
			// This branch runs only when needGray is true, so the constructor always receives true
			// here.
			builder.displayer(new GrayBitmapDisplayer(needGray));
		}
		return builder.build();
	}

	/**
	 * Three-argument variant with no scale type set. The gray displayer takes precedence over
	 * fade-in because it is set later. Example: needGray and needFadeIn both true yields the
	 * GrayBitmapDisplayer, not the 1000 ms FadeInBitmapDisplayer; with both false, no displayer is
	 * set and the library default applies.
	 */
	public static DisplayImageOptions getDefaultMedalImageOptions(int resId, boolean needGray, boolean needFadeIn) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(false).cacheOnDisk(true).showImageOnFail(resId).showImageOnLoading(resId);
		//处理淡入
		if (needFadeIn) {
			builder.displayer(new FadeInBitmapDisplayer(1000));
		}
		builder.bitmapConfig(Bitmap.Config.ARGB_8888);
		//处理bitmap灰度
		if (needGray) {
			builder.displayer(new GrayBitmapDisplayer(needGray));
		}
		return builder.build();
	}

	/**
	 * No placeholder in either state and a SimpleBitmapDisplayer, so the bitmap appears without
	 * animation once decoded.
	 */
	public static DisplayImageOptions getDefaultNoFadeAnimDisplayImageOptions() {
		if (noFadeAnimOptions == null) {
			noFadeAnimOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).showImageOnFail(0)
					.showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return noFadeAnimOptions;
	}

	/**
	 * Fades the loaded bitmap in over 1500 ms, with no placeholder while loading or on failure,
	 * and no memory cache.
	 */
	public static DisplayImageOptions getDefaultNotLoadingDisplayImageOptions() {
		if (noLoadingOptions == null) {
			noLoadingOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(1500)).showImageOnFail(0)
					.showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return noLoadingOptions;
	}

	/**
	 * Same as the previous preset but with no displayer set, so the library default displayer is
	 * used.
	 */
	public static DisplayImageOptions getDefaultNotLoadingFadeinDisplayImageOptions() {
		if (noLoadingFadeinOptions == null) {
			noLoadingFadeinOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(0).showImageOnLoading(0)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return noLoadingFadeinOptions;
	}

	/**
	 * Fresh options per call with resId as both loading and failure image; it matches
	 * newDefaultDisplayImageOptions except that no displayer is set.
	 */
	public static DisplayImageOptions getDefaultOptions(int resId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(false).cacheOnDisk(true).showImageOnFail(resId).showImageOnLoading(resId)
				.bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY);
		return builder.build();
	}

	/**
	 * The outdoor tiles that follow all show their drawable while loading as well as on failure,
	 * with 12 px corners.
	 */
	public static DisplayImageOptions getDefaultOutDoorAdvanceOptions() {
		if (defaultOutDoorAdvanceOptions == null) {
			defaultOutDoorAdvanceOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_outdoor_advance)
					.showImageOnLoading(R.mipmap.data_outdoor_advance).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultOutDoorAdvanceOptions;
	}

	public static DisplayImageOptions getDefaultOutDoorDestressOptions() {
		if (defaultOutDoorDestressOptions == null) {
			defaultOutDoorDestressOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_outdoor_stress_relieve)
					.showImageOnLoading(R.mipmap.data_outdoor_stress_relieve).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultOutDoorDestressOptions;
	}

	public static DisplayImageOptions getDefaultOutDoorFatBurnOptions() {
		if (defaultOutDoorFatBurnOptions == null) {
			defaultOutDoorFatBurnOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_outdoor_fat_burning)
					.showImageOnLoading(R.mipmap.data_outdoor_fat_burning).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultOutDoorFatBurnOptions;
	}

	/**
	 * Outdoor run tile, falling back to the data_run drawable in both states.
	 */
	public static DisplayImageOptions getDefaultOutDoorIconOptions() {
		if (defaultOutDoorIconOptions == null) {
			defaultOutDoorIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_run)
					.showImageOnLoading(R.mipmap.data_run).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultOutDoorIconOptions;
	}

	public static DisplayImageOptions getDefaultOutdoorSwimOptions() {
		if (defaultOutdoorSwimOptions == null) {
			defaultOutdoorSwimOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_swim)
					.showImageOnLoading(R.mipmap.data_swim).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultOutdoorSwimOptions;
	}

	public static DisplayImageOptions getDefaultRideIconOptions() {
		if (defaultRideIconOptions == null) {
			defaultRideIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_ride)
					.showImageOnLoading(R.mipmap.data_ride).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRideIconOptions;
	}

	public static DisplayImageOptions getDefaultRideIntervalOptions() {
		if (defaultRideIntervalOptions == null) {
			defaultRideIntervalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_ride_interval)
					.showImageOnLoading(R.mipmap.data_ride_interval).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRideIntervalOptions;
	}

	public static DisplayImageOptions getDefaultRiptideBoatingOptions() {
		if (defaultRiptideBoatingOptions == null) {
			defaultRiptideBoatingOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_riptide_boating)
					.showImageOnLoading(R.mipmap.data_riptide_boating).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRiptideBoatingOptions;
	}

	public static DisplayImageOptions getDefaultRiptideRowingOptions() {
		if (defaultRiptideRowingOptions == null) {
			defaultRiptideRowingOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_riptide_rowing)
					.showImageOnLoading(R.mipmap.data_riptide_rowing).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRiptideRowingOptions;
	}

	public static DisplayImageOptions getDefaultRowingOptions() {
		if (defaultRowingOptions == null) {
			defaultRowingOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_rowing)
					.showImageOnLoading(R.mipmap.data_rowing).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRowingOptions;
	}

	/**
	 * Shares data_run_interval with getDefaultRunIntervalOptions but shows it only on failure, not
	 * while loading.
	 */
	public static DisplayImageOptions getDefaultRunIndoorIntervalOptions() {
		if (defaultRunIndoorIntervalOptions == null) {
			defaultRunIndoorIntervalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_run_interval)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRunIndoorIntervalOptions;
	}

	public static DisplayImageOptions getDefaultRunIntervalOptions() {
		if (defaultRunIntervalOptions == null) {
			defaultRunIntervalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_run_interval)
					.showImageOnLoading(R.mipmap.data_run_interval).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultRunIntervalOptions;
	}

	public static DisplayImageOptions getDefaultSportFieldIntervalOptions() {
		if (defaultSportFieldIntervalOptions == null) {
			defaultSportFieldIntervalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_sport_field_interval)
					.showImageOnLoading(R.mipmap.data_sport_field_interval).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultSportFieldIntervalOptions;
	}

	/**
	 * Same night-style fallback as the dial icon but with 12 px corners and memory caching on.
	 */
	public static DisplayImageOptions getDefaultSportIconOptions() {
		if (defaultSportIconOptions == null) {
			defaultSportIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.img_sport_default_night)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultSportIconOptions;
	}

	public static DisplayImageOptions getDefaultSportsFieldOptions() {
		if (defaultSportsFieldOptions == null) {
			defaultSportsFieldOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_sports_field)
					.showImageOnLoading(R.mipmap.data_sports_field).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultSportsFieldOptions;
	}

	public static DisplayImageOptions getDefaultTrainingPlanOptions() {
		if (defaultTrainingPlanOptions == null) {
			defaultTrainingPlanOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_training_plan)
					.showImageOnLoading(R.mipmap.data_training_plan).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultTrainingPlanOptions;
	}

	/**
	 * Treadmill tile, failure image only, like the yoga tile at the end of this group.
	 */
	public static DisplayImageOptions getDefaultTreadmillOptions() {
		if (defaultTreadmillOptions == null) {
			defaultTreadmillOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_treadmill)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultTreadmillOptions;
	}

	public static DisplayImageOptions getDefaultTriathlonOptions() {
		if (defaultTriathlonOptions == null) {
			defaultTriathlonOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_triathlon)
					.showImageOnLoading(R.mipmap.data_triathlon).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultTriathlonOptions;
	}

	public static DisplayImageOptions getDefaultWalkOptions() {
		if (defaultWalkOptions == null) {
			defaultWalkOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_walk)
					.showImageOnLoading(R.mipmap.data_walk).displayer(new RoundedBitmapDisplayer(12))
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultWalkOptions;
	}

	public static DisplayImageOptions getDefaultYogaOptions() {
		if (defaultYogaOptions == null) {
			defaultYogaOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.data_yoga)
					.displayer(new RoundedBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultYogaOptions;
	}

	// 根据id获取dimens里的值
	public static int getDimens(Context context, int id) {
		// Converts the dimension to whole pixels for the display density, rounding so that any
		// nonzero size becomes at least 1 px; for example, 10dp at density 3.0 gives 30.
		return context.getResources().getDimensionPixelSize(id);
	}

	/**
	 * 圆角不加载动画
	 * @return DisplayImageOptions
	 */
	public static DisplayImageOptions getRoundDisplayImageOptions() {
		// Lazily builds the shared rounded preset with an 8 px radius and no placeholders; every
		// later call reuses it.
		if (defaultRoundNotLoaddingImgOptions == null) {
			defaultRoundNotLoaddingImgOptions = newRoundDisplayImageOptions(8);
		}
		return defaultRoundNotLoaddingImgOptions;
	}

	// 根据id获取字符串
	public static String getString(Context context, int id) {
		// Resources.getString throws NotFoundException when the id has no string behind it.
		return context.getResources().getString(id);
	}

	/**
	 * Fresh instance per call: defaultRes in both states, SimpleBitmapDisplayer, EXACTLY scaling,
	 * no memory cache.
	 */
	public static DisplayImageOptions newDefaultDisplayImageOptions(int defaultRes) {
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer())
				.showImageOnFail(defaultRes).showImageOnLoading(defaultRes).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	/**
	 * Caches despite the new prefix, so the first defaultRes becomes the failure image for every
	 * later call. No loading image or scale type is set, and memory caching is on.
	 */
	public static DisplayImageOptions newDeviceIconOptions(int defaultRes) {
		if (defaultDeviceIconOptions == null) {
			defaultDeviceIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.showImageOnFail(defaultRes).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultDeviceIconOptions;
	}

	/**
	 * Fresh per call, like newDefaultDisplayImageOptions but with no scale type or displayer, so
	 * library defaults apply to both.
	 */
	public static DisplayImageOptions newImageOptions(int defaultRes) {
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).showImageOnFail(defaultRes)
				.showImageOnLoading(defaultRes).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	/*
	 * 圆角不加载动画
	 * @param pixel 圆角大小
	 */
	public static DisplayImageOptions newRoundDisplayImageOptions(int pixel) {
		// RoundedBitmapDisplayer(pixel, 0) rounds corners by pixel with no margin. A new object is
		// built each call, so every radius is honoured, unlike getRoundDisplayImageOptions, whose
		// cached copy stays at 8.
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).showImageOnFail(0)
				.showImageOnLoading(0).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(pixel, 0)).build();
	}
}
