/*
 * Shows the end-of-workout result as a dialog whose ViewPager pages are built from a MovementData:
 * an optional race page, one page per medal, an always-present result chart page, and optional
 * training-plan and race-calendar pages. bindData, showError and setLoading only post a state code
 * (1, -1, 0) to a main-looper Handler, which stores it in loadState and calls refreshPageContent,
 * so the view work runs on the main thread. bindData fills two parallel lists, pageTypes and
 * pageIconTypes. The adapter reads pageTypes to pick each page's layout, and onPageSelected reads
 * pageIconTypes to draw the icon strip around the selected page. A card flip animation plays once,
 * after the card's first layout.
 */
package com.zalvelio.sport.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement.Medal;
import com.zalvelio.protocbuf.entity.Movement.MovementData;
import com.zalvelio.protocbuf.entity.Movement.MovementPie;
import com.zalvelio.protocbuf.entity.Movement.RaceCalendarPopup;
import com.zalvelio.protocbuf.entity.Movement.RacePopup;
import com.zalvelio.protocbuf.entity.Movement.TrainingPlanPopup;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostListActivity;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.RadarChartRenderer;
import com.zalvelio.sport.view.CompleteCircleProgressView;
import com.zalvelio.sport.view.DelayHelper;
import com.zalvelio.sport.view.PieView;
import com.zalvelio.sport.view.PieView.PieEntry2;
import com.zalvelio.sport.view.RadarView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import app.anim.FlipAnimation;
import app.chart.format.HrPieData;
import app.ota.AnimationListenerAdapter;
import app.sport.SportTypes;

/**
 * Registers itself on its own ViewPager, so each page change redraws the icon strip and the bottom
 * button title.
 */
public class SportEndDialog extends BaseDialog implements ViewPager.OnPageChangeListener{
	private View rootView;
	private ViewPager viewPager;
	private ImageView midImage;
	private LinearLayout leftIconContainer, rightIconContainer;
	private CardView cardView;
	private ImageView cardImage;
	private View failStatusLayout;
	private View failStatusIcon;
	private TextView loadingStatusText;
	private TextView detailTitleText;
	/**
	 * Kept so a result page created later can apply them; the setters also push the value to the
	 * live TextView when one exists.
	 */
	private String distanceValue;
	private int textSize;
	
	private CompleteCircleProgressView progressView;
	private ImageView hrHolderImage;
	private TextView noDataText;
	private RadarView radarView;
	private TextView distanceTextView;
	private ResultActionListener listener;
	private int sportType;
	/**
	 * Set only by setSportType; it decides whether createResultView draws the radar chart or the
	 * pie chart.
	 */
	private boolean useRadarChart = false;
	
	private PieView pieView;
	
	/**
	 * Raised from onClick. onDetailsClick and onCloseClick fire just before the dialog dismisses
	 * itself, and onRetryClick fires after the loading state is shown again.
	 */
	public interface ResultActionListener{
		void onDetailsClick(SportEndDialog dialog);
		void onRetryClick(SportEndDialog dialog);
		void onCloseClick(SportEndDialog dialog);
	}
	private Animation rotateAnimation;
	private AnimationSet cardInAnimation;
	private TrainingPlanPopup trainingPlanPopup;
	private SportMovementEntity sportEntity;
	/**
	 * Created in the constructor on the main looper; each message's what value becomes the new
	 * loadState.
	 */
	private Handler handler;
	private RacePopup racePopup;
	private RaceCalendarPopup raceCalendarPopup;
	
	private MovementData movementData;
	 
	/**
	 * Page-type codes stored in pageTypes. TYPE_RACE and ITEM_RACE are both 0 and TYPE_MEDAL and
	 * ITEM_MEDAL are both 1, so either name matches the same page.
	 */
	private final int TYPE_RACE = 0;
	private final int TYPE_NONE = -1;
	private final int TYPE_MEDAL = 1;
	/**
	 * 0 means loading, -1 means failed, 1 means data bound; refreshPageContent switches on these
	 * values.
	 */
	private int loadState = 0; //loading
	
	
	/**
	 * Same length and order: entry i of pageTypes picks the layout of page i, and entry i of
	 * pageIconTypes picks its icon.
	 */
	private List<Integer> pageTypes = new ArrayList<Integer>();
	private List<Integer> pageIconTypes = new ArrayList<Integer>();
	private List<Medal> medals = new ArrayList<Medal>();
	private ResultPagerAdapter pagerAdapter = new ResultPagerAdapter();
	/**
	 * Both arrays are indexed by the ICON_ constants, so their order must stay flag, medal, data,
	 * AI. iconResIds feeds the side icons and nightIconResIds the middle icon of the selected
	 * page.
	 */
	private final int[] iconResIds = {R.mipmap.icon_flag, R.mipmap.icon_gray_medal, R.mipmap.ic_result_data_gray, R.mipmap.icon_ai_gray};
	private int[] nightIconResIds = new int[]{R.mipmap.night_ic_result_flag,R.mipmap.night_ic_result_medal,R.mipmap.night_ic_result_data,R.mipmap.night_ic_result_ai};

	private final int ITEM_RACE = 0;
	private final int ITEM_MEDAL = 1;
	private final int ITEM_RESULT = 2;
	private final int ITEM_PROGRESS = 3;
	private final int ITEM_MARA_POST = 4;
	private final int ICON_FLAG = 0;
	private final int ICON_MEDAL = 1;
	private final int ICON_DATA = 2;
	private final int ICON_AI = 3;
	
	private int getPageType(int position){
	    return pageTypes.get(position);
	}
	/**
	 * Back presses and outside touches don't close the dialog; it is closed through onClick.
	 */
	public SportEndDialog(Context context) {
		super(context);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initHandler();
	}
	private void initHandler() {
		 // Ignores a state change while viewPager is still null or isDismissed is set; the stored
		 // loadState is kept either way.
		 handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
			    loadState = msg.what;
				if(viewPager != null && !isDismissed){
				    refreshPageContent(); 
				}
			}
		};
	}
	/**
	 * 显示加载失败
	 */
	private void showFailStatus() {
		// Makes the status area clickable so a tap reaches onClick as a retry, and stops the
		// spinning icon started by showLoading.
		if(failStatusLayout == null) return;
		failStatusLayout.setOnClickListener(this);
		failStatusLayout.setVisibility(View.VISIBLE);
		loadingStatusText.setText(getString(R.string.hp_error_net_retry));
		failStatusIcon.clearAnimation();
	}
	
	/**
	 * 画饼形图
	 */

	private void drawPieChart() {
		// Runs from createResultView, so the status views and radarView are already bound when it
		// draws.
		if(pieView == null || movementData == null) return;
		failStatusIcon.clearAnimation();
		failStatusLayout.setVisibility(View.GONE);
		failStatusLayout.setOnClickListener(null);
		radarView.setVisibility(View.GONE);
	 
	 
		List<MovementPie> mps = movementData.getHrPieList();
		List<HrPieData> hrDatas = new ArrayList<HrPieData>();
		int size = mps.size();
		if(size > 0){
			pieView.setVisibility(View.VISIBLE);
			new DelayHelper().delay(2000);
			String centerText = getContext().getResources().getString(R.string.text_hr);
			pieView.setCenterBgColor(Color.WHITE);
			pieView.setNeedDefaultText(false);
			pieView.setCenterText(centerText, pieView.getResources().getDimensionPixelSize(R.dimen.dp24));
			pieView.setRatatingDegress(-90);
			int sum = 0;
			for (int j = 0; j < size; j++) {
				MovementPie mp = mps.get(j);
				// Fractions are scaled to thousandths and truncated, e.g. 0.3334 becomes 333; any
				// slice that truncates below 1 is dropped.
				int v = (int) (mp.getValue() * 1000);
				
				if (v < 1) {
					continue;
				}
				sum += v;
				int c = Color.parseColor("#" + mp.getColor());
				hrDatas.add(new HrPieData(v, c, mp.getSections(), mp.getTitle(), ""));
			}
			// the last slice takes the rounding remainder so the slices add up to 1000
			if(!hrDatas.isEmpty()){
				// E.g. fractions 0.3333, 0.3333 and 0.3334 give 333, 333 and 333, summing to 999,
				// so the last slice becomes 334.
				HrPieData last = hrDatas.get(hrDatas.size()-1);
				last.setValue(last.getValue() + (1000 - sum));
			}
			
			List<PieEntry2> arrayList = new ArrayList<PieEntry2>();
			for (int k = 0; k < hrDatas.size(); k++) {
				HrPieData hrPieData = hrDatas.get(k);
				arrayList.add(new PieEntry2(hrPieData.getValue(), hrPieData.getColor(), hrPieData.getSections(), hrPieData.getTitle(), "bpm"));
			}
			pieView.setPieEntryList(arrayList);
			pieView.startProgressAnimation();
		}else{
	        // With no pie data, the heart-rate holder sport type shows its placeholder image and
	        // every other type shows the no-data text.
	        if(sportType == SportConstants.SPORT_TYPE_HR_HOLDER){
    	      hrHolderImage.setVisibility(View.VISIBLE);
    	      noDataText.setVisibility(View.GONE);
    	    }else{
    		    if(true) EZLog.d("setSportType count tv_no_data VISIBLE");
    		    hrHolderImage.setVisibility(View.GONE);
    		    noDataText.setVisibility(View.VISIBLE);
    	    }
		}
	}
	
	private void drawRadarChart(){
		if(movementData == null || radarView == null) return;
		failStatusIcon.clearAnimation();
		failStatusLayout.setVisibility(View.GONE);
		failStatusLayout.setOnClickListener(null);
		radarView.setVisibility(View.VISIBLE);
		pieView.setVisibility(View.GONE);
		// The last argument tells the renderer whether heart-rate pie data also exists.
		RadarChartRenderer radarChartRenderer = new RadarChartRenderer(radarView, movementData.getRadarList(), Color.WHITE, 
				getContext().getResources().getColor(R.color.bg_gray), movementData.getHrPieList() != null && movementData.getHrPieCount() > 0);
		radarChartRenderer.refresh();
	}
	
	private void animateCardAlpha(){
		// Fades the card snapshot from 0.8 to full opacity while the flip runs.
		ObjectAnimator animator = ObjectAnimator.ofFloat(cardImage, "alpha",new float[]{0.8f,1});
		animator.setDuration(300);
		animator.setStartDelay(100);
		animator.start();
	}
	/**
	 * 加载中
	 */
	private void showLoading(){
		// The click listener is removed so taps during loading don't trigger another retry; the
		// rotate animation repeats until it is cleared.
		if(failStatusLayout == null) return;
		loadingStatusText.setText(getString(R.string.loadding));
		failStatusLayout.setOnClickListener(null);
		failStatusLayout.setVisibility(View.VISIBLE);
		failStatusIcon.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
	}
	/**
	 * 刷新页面内容
	 */
	private void refreshPageContent(){
		// Called only from the handler, so loadState already holds the latest posted value.
		if(loadState == 0){//loadding
			showLoading();
		}else if(loadState == -1){//error
		    showFailStatus();
		}else if(loadState == 1){//success
		    // The adapter is attached only once data has been bound. onPageSelected(0) is called
		    // directly so the icons and button title for the first page are drawn at once.
		    viewPager.setAdapter(pagerAdapter);
		    if(medals.size() != 0 )
		    pagerAdapter.notifyDataSetChanged();
		    onPageSelected(0);
		}
	}
	/**
	 * 卡滑动动画
	 */
	private void playCardFlip() {
		// Rotates two full turns (0 to 720 degrees) around the card's centre, combined with the
		// card-in animation already in cardInAnimation, over 1500 ms.
		FlipAnimation flipAnimation = new FlipAnimation(0, 360*2, cardView.getMeasuredWidth()/ 2, cardView.getMeasuredHeight()/ 2); 
		cardInAnimation.addAnimation(flipAnimation);
		cardInAnimation.setDuration(1500);
		// While the set runs, only the snapshot image is visible. At the end, the real card
		// returns at full opacity.
		cardInAnimation.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationStart(Animation animation) {
				cardView.setVisibility(View.GONE);
				cardImage.setVisibility(View.VISIBLE);
				animateCardAlpha();
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				cardImage.setVisibility(View.GONE);
				cardView.setAlpha(1);
				cardView.setVisibility(View.VISIBLE);
			}
		});
		cardImage.startAnimation(cardInAnimation); 
		
	}
	
	/**
	 * Safe to call off the main thread because it only posts the failure code.
	 */
	public void showError(){
		handler.sendEmptyMessage(-1);
	}

	/**
	 * Page order is fixed: race, medals, result, training-plan progress, race calendar. Earlier
	 * pages are cleared first, so calling it again rebuilds the lists.
	 */
	public void bindData(MovementData movementData ,SportMovementEntity sportEntity) {
		this.movementData = movementData;
		this.sportEntity = sportEntity;
		pageTypes.clear();
		pageIconTypes.clear();
	    if(movementData.hasRPopup()){
			racePopup = movementData.getRPopup();
			pageTypes.add(TYPE_RACE);
	        pageIconTypes.add(ICON_FLAG);
	    }
		// Medal pages are added only when LibApplication.isLoggedIn() returns false.
		if(!LibApplication.isLoggedIn() && movementData.getMedallistCount() > 0){
	        medals.clear();
	 
			medals.addAll(movementData.getMedallistList());
			for (int i = 0; i < movementData.getMedallistCount(); i++) {
				pageTypes.add(TYPE_MEDAL);
	            pageIconTypes.add(ICON_MEDAL);
			}
		}
		// The result page is always added, so pageIconTypes is never empty after binding and
		// onPageSelected(0) has an entry.
		pageTypes.add(ITEM_RESULT);
        pageIconTypes.add(ICON_DATA);
		if(movementData.hasTpPopup()){
			trainingPlanPopup = movementData.getTpPopup();
			pageTypes.add(ITEM_PROGRESS);
			pageIconTypes.add(ICON_AI);
		}
		if(movementData.hasRcPopup()){
			raceCalendarPopup = movementData.getRcPopup();
			pageTypes.add(ITEM_MARA_POST);
			pageIconTypes.add(ICON_AI);
		}
		// Posts the success code, so the adapter is attached on the main thread.
		handler.sendEmptyMessage(1);
	}
	
	public void setLoading() {
		handler.sendEmptyMessage(0);
	}
	@Override
	protected View createView(LayoutInflater inflater) {
	    rootView = inflater.inflate(R.layout.dialog_sport_end, null);
		return rootView;
	}
	/**
	 * Inner class that reads the dialog's lists and popups directly. getCount follows pageTypes,
	 * so bindData must run before the adapter is attached.
	 */
	private class ResultPagerAdapter extends PagerAdapter{
		
		private void onMaraPostClick(View view){
			// Opens the race post list for the calendar entry stored by bindData.
			MaraPostListActivity.show(context, raceCalendarPopup.getRaceCalendarId());
		}
		@Override
		public int getCount() {
			return pageTypes.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own root view, so destroyItem can remove it directly.
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View item = createItemView(container, position);
			container.addView(item);
			return item;
		}
		/**
		 * Medal pages map back into medals by skipping the race page. For pageTypes [race, medal,
		 * medal, result], position 2 gives medal index 1.
		 */
		private View createItemView(ViewGroup container, int position) {
		    int pageType = getPageType(position);
		    if(ITEM_MARA_POST == pageType){
		        return createMaraPostView(container, position);
		    }else if(ITEM_PROGRESS == pageType){
		        return createProgressView(container, position);
		    }else if(ITEM_RESULT == pageType){
		        return createResultView(container, position);
		    }else if(TYPE_RACE == pageType){
		        return createRaceView(container, position);
		    }else{//勋章列表
		        int i = position;
		        if(pageTypes.contains(TYPE_RACE)){
		            i--;
		        }
		        return createMedalView(container, i);
		    }
		}
		
		/**
		 * Here position is already a medal index, not a pager position.
		 */
		private View createMedalView(ViewGroup container, int position) {
			View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_result_medal, container, false);
			ImageView img = (ImageView) rootView.findViewById(R.id.iv_result_medal);
			TextView txt = (TextView) rootView.findViewById(R.id.tv_medal_title);
			EzonApi.displayImage(medals.get(position).getBigPath(), img, R.mipmap.icon_medal_default_big, false);
			txt.setText(medals.get(position).getTitle());
			return rootView;
		}
		
		private View createProgressView(ViewGroup container, int position) {
			View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_result_complete_progress, container, false);
			progressView = (CompleteCircleProgressView) rootView.findViewById(R.id.iv_result_progress);
			TextView tipsTextView = (TextView) rootView.findViewById(R.id.tv_complete_pct_des);
			int[] gradColors=new int[5];
			gradColors[0]=Color.rgb(236, 50, 81);
			gradColors[1]=Color.rgb(206, 72, 117);
			gradColors[2]=Color.rgb(164, 103, 168);
			gradColors[3]=Color.rgb(123, 133, 219);
			gradColors[4]=Color.rgb(93, 154, 255);
			float[] gradPercents=new float[5];
			gradPercents[0]=0;gradPercents[1]=0.25f;gradPercents[2]=0.50f;gradPercents[3]=0.75f;gradPercents[4]=1f;
			progressView.setGradientColors(gradColors, gradPercents);
			// trainingPlanPopup is set in bindData whenever this page type is added.
			tipsTextView.setText(trainingPlanPopup.getSmallComment());
			return rootView;
		}
		private View createRaceView(ViewGroup container, int position) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_result_race_complete, container, false);
			TextView raceNameTv = (TextView) view.findViewById(com.zalvelio.sport.common.R.id.tv_race_name);
			// Wraps the title in curly quotes and appends the race label.
			String format = "\u201c%s\u201d"+getString(R.string.com_race);
			SpannableString spannableString = new SpannableString(String.format(format, racePopup.getRaceTitle()));
			// The span ends at title length + 2, so it colours the title and both quote marks.
			// E.g. for a 3-letter title it covers characters 0 to 4.
			spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(context, R.attr.sport_color_run)), 0, racePopup.getRaceTitle().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			raceNameTv.setText(spannableString);
			return view;
		}
		
		private View createMaraPostView(ViewGroup container, int position) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_result_mara_post, container, false);
			TextView raceNameTv = (TextView) view.findViewById(com.zalvelio.sport.common.R.id.tv_race_name);
			ImageView postImageView = (ImageView) view.findViewById(R.id.iv_post_pic);
			raceNameTv.setText(raceCalendarPopup.getRaceCalendarTitle());
			postImageView.setOnClickListener(this::onMaraPostClick);
			return view;
		}
		
		private View createResultView(ViewGroup container, int position) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sport_result, container, false);
			// Result-page views are kept in fields because the chart-drawing methods and
			// setSportType use them after creation.
			hrHolderImage = (ImageView) view.findViewById(R.id.iv_hr_holder);
			TextView distanceUnitTv = (TextView) view.findViewById(R.id.tv_distance_unit);
			noDataText = (TextView) view.findViewById(com.zalvelio.sport.common.R.id.tv_no_data);
			radarView = (RadarView) view.findViewById(R.id.radar_view);
			distanceTextView = (TextView) view.findViewById(R.id.tv_distance);
			pieView = (PieView) view.findViewById(R.id.pieView);
			distanceTextView.setText(distanceValue);
			TypeFaceUtils.loadTypeface(distanceTextView,"font/text_main.otf");
			// textSize 0 means no size was set; the layout's own size is kept.
			if(textSize != 0){
				setTextSize(textSize);
			}
			String unit = "";
			User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();  
			 
			
			// Unit is chosen only for sport types that isSupportedSportType rejects: "mi" when the
			// user's flat type value is 1, otherwise "km". Supported types get an empty unit.
			if(userInfo != null &&  userInfo.getFlatTypeValue() == 1){
				if (!SportTypes.isSupportedSportType(sportType)) {
					unit = "mi";
				}
			}else{
				if (!SportTypes.isSupportedSportType(sportType)) {
					unit = "km";
				}
			}
			distanceUnitTv.setText(unit);
			
			// Depends on setSportType having been called before this page is created.
			if(useRadarChart){
				drawRadarChart();
			}else {
				drawPieChart();
			}
 
			return view;
		}
	}

	public void setListener(ResultActionListener listener) {
		 this.listener = listener;
	}
	public void setSportType(int sportType) {
		this.sportType = sportType;
        useRadarChart = sportType == SportConstants.SPORT_TYPE_RADAR_NO_PIE || sportType == SportConstants.SPORT_TYPE_RADAR;
        // Hides an existing pie view for the radar-without-pie and heart-rate-holder types. A pie
        // view created later is handled by drawPieChart.
        if(sportType == SportConstants.SPORT_TYPE_RADAR_NO_PIE || sportType == SportConstants.SPORT_TYPE_HR_HOLDER){
    	   if(pieView != null){
    		   pieView.setVisibility(View.GONE);
    	   }
        }
	}
	
	public void setDistanceValue(String distanceValue){
		this.distanceValue = distanceValue;
		if(distanceTextView != null){
			distanceTextView.setText(distanceValue);
		}
	}
	
	public void setTextSize(int textSize){
		this.textSize = textSize;
		if(distanceTextView != null){
			distanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
	
	@Override
	protected void initView(View contentLayout) {
		// The rotate animation repeats forever and restarts each cycle; it is stopped by
		// clearAnimation in the fail, draw and detach paths.
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotato);
		cardInAnimation = new AnimationSet(true);
		cardInAnimation.addAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_card_in));
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		
		viewPager = (ViewPager) contentLayout.findViewById(R.id.viewPager);
		midImage = (ImageView) contentLayout.findViewById(R.id.iv_result_mid);
		leftIconContainer = (LinearLayout) contentLayout.findViewById(R.id.parentLeftIcon);
		rightIconContainer = (LinearLayout) contentLayout.findViewById(R.id.parentRightIcon);
		cardView = (CardView) contentLayout.findViewById(R.id.cardview);
		cardImage = (ImageView) contentLayout.findViewById(R.id.iv_card);
		failStatusLayout = contentLayout.findViewById(R.id.parent_fail_status);
		failStatusIcon = contentLayout.findViewById(R.id.iv_fail_status);
		loadingStatusText = (TextView) contentLayout.findViewById(R.id.tv_loading_status);
		detailTitleText = (TextView) contentLayout.findViewById(R.id.tv_result_detail_title);
		
		setClickListener(contentLayout, R.id.parent_result_detail);
		setClickListener(contentLayout, R.id.iv_close);
		
		viewPager.addOnPageChangeListener(this);
		
		// Runs on the card's first layout, when it has a size: it draws the card into a rounded
		// bitmap, shows that snapshot in place of the card and starts the flip.
		cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				cardView.buildDrawingCache();
				cardImage.setVisibility(View.INVISIBLE);
				cardImage.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(context, cardView.getDrawingCache(), 400, cardView.getRadius()));
				cardView.setVisibility(View.GONE);
				// The listener removes itself so the snapshot and flip happen only once.
				cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				playCardFlip();
			}
		});
	}
	

	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.iv_close) {
			if(null != listener){
				listener.onCloseClick(this);
			}
			dismiss();
		} else if(vId == R.id.parent_fail_status){
			showLoading();
			if(listener != null){
				listener.onRetryClick(SportEndDialog.this);
			}
		} else if(vId == R.id.parent_result_detail){
			// movementData is null before bindData and after detach, so the button does nothing
			// then.
			if(movementData == null){
				return;
			}
			// Advances one page until the last page; only a click on the last page reports details
			// and dismisses.
			if(viewPager.getCurrentItem() != pagerAdapter.getCount()-1){
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				return;
			}
			if(null != listener){
				listener.onDetailsClick(this);
			}
			dismiss();
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Drops pending state messages so no refresh runs after the window is gone.
		handler.removeCallbacksAndMessages(null);
		if(failStatusLayout != null){
			failStatusIcon.clearAnimation();
			rotateAnimation.cancel();
		}
		movementData = null;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// The selected page's icon goes in the middle. Each side lists the icons of the pages
		// before and after it, skipping a repeat of the previous shown icon and the selected
		// page's icon type.
		int curIconType = pageIconTypes.get(position);
		midImage.setImageResource(nightIconResIds[curIconType]);
		leftIconContainer.removeAllViews();
		int iconSize = LibApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp20);
		int iconMargin = LibApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp3);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
		int preIconType = -1;
		// E.g. icons [flag, medal, medal, data, AI] with position 3 selected show flag and medal
		// on the left and AI on the right.
		for (int i = 0; i < position; i++) {
			int iconType = pageIconTypes.get(i);
			if(iconType!=preIconType&&curIconType!=iconType){
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(iconResIds[iconType]);
				params.rightMargin = iconMargin;
				leftIconContainer.addView(imageView,params);
				preIconType=iconType;
			}
		}
		rightIconContainer.removeAllViews();
		params = new LinearLayout.LayoutParams(iconSize, iconSize);
		preIconType = -1;
		for (int i = position+1; i < pageIconTypes.size(); i++) {
			int iconType = pageIconTypes.get(i);
			if(iconType!=preIconType&&curIconType!=iconType){
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(iconResIds[iconType]);
				params.leftMargin = iconMargin;
				rightIconContainer.addView(imageView,params);
				preIconType=iconType;
			}
		}
		// The button reads "next" on every page except the last, where it reads "details"; this
		// matches onClick.
		detailTitleText.setText(getString(position != pagerAdapter.getCount()-1 ? R.string.title_next : R.string.com_details));
	}
	
	@Override
	public void show() {
		super.show();
		// Applied after super.show().
		setContentPadding(R.dimen.dp14);
	}
}
