/*
 * Shows one sport record as a table of lap rows plus a column of analysis chart cards, and can
 * draw both into a single bitmap for sharing. Movement data comes from the injected view model,
 * either as normal movement data or as upload data; the upload path first clears the previous
 * lists, views and flags. Both paths then build the auto/manual tabs, fill the lap lists and pace
 * statistics in showData, and add chart cards in showDataI. The lap RecyclerView shows lapList,
 * which onTabSelect refills from the auto or manual list and pairs with that set's average,
 * slowest and fastest pace. The chart cards are not recycled: PieAdapter only serves as a factory,
 * and each card is inflated and bound once into a LinearLayout that getShareBitmap later redraws.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;
import tablayout.TabEntity;

import executor.TaskExecutor;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.LandscapeSportDataActivity;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.ui.adapter.sportchart.AlitPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.ChartViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.DefaultBgViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.GomoreItemViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.HrFaqViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.HrPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.LactateViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.PacePieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.RopeFreqViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.SportLoadViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.StaminaViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.StepPieViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.TEViewHolder;
import com.zalvelio.sport.ui.adapter.sportchart.VO2MaxViewHolder;
import com.zalvelio.sport.ui.entity.SportChartFillInfo;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.view.indicator.CommonTabLayout;
import com.cyrorio.lib.base.utils.EZLog;

import app.activity.listener.CheckinViewHolder;
import app.activity.listener.LapViewHolder;
import app.activity.listener.SwimLapViewHolder;

import app.callbacks.ScreenshotCallback;

import app.chart.ChartEmptyViewHolder;
import app.chart.ChartItemViewHolder;

import app.di.DataFeatureComponent;

import app.di2.SportModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The fragment listens to its own tab layout, where tab 0 shows auto laps and tab 1 shows manual
 * laps.
 */
public class CheckinPageFragment extends ShareBaseFragment implements OnTabSelectListener {
	
	@BindView(R.id.scrollView_content)
	LinearLayout scrollView_content;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.checkin_indicator_parent)
	CommonTabLayout checkin_indicator_parent;

	/**
	 * Rows the lap adapter currently shows; every tab selection clears this list and refills it
	 * from autoLapList or manualLapList, so it never holds both.
	 */
	private List<Movement.MovementLap> lapList=new ArrayList<>();
	/**
	 * Auto laps come from device auto laps, else silent laps, else server laps rebuilt by
	 * showData, in that order of preference.
	 */
	private List<Movement.MovementLap> autoLapList=new ArrayList<>();
	/**
	 * Manual laps are filled only when the record has manual laps.
	 */
	private List<Movement.MovementLap> manualLapList=new ArrayList<>();

	private LinearLayoutManager linearLayoutManager;
	private int scrollPosition;
	private Movement.MovementData data;
	private SportMovementEntity entity;
	/**
	 * Lap list adapter; each tab selection replaces it and clearUIAndValue nulls it, and showPage
	 * and getShareBitmap check it before use.
	 */
	private CheckinAdapter adapter;
	private boolean hasAuto=false;//是否有自动分页数据
	private boolean needSectionManual=false;	//是否按照1000米展示手动分段
	private float avgManualPace;//手动平均配速
	private float avgAutoPace;//自动平均配速
	private int maxManualPaceSecond;//手动最慢配速(s)
	private int maxAutoPaceSecond;//自动最慢配速(s)
	private int fastManualPaceSecond;//最快手动配速(s)
	private int fastAutoPaceSecond;//最快自动配速(s)

	/**
	 * Pace figures handed to every row bind; onTabSelect copies them from the auto or manual set,
	 * and the server-lap branch of showData computes them in place.
	 */
	private float avgPace;//平均配速
	private int maxPaceSecond;//最慢配速
	private int fastPaceSecond;//最快配速
	/**
	 * Row view types are chosen from the entity's sport type: 5, 4 and 17 give swim rows, 30 gives
	 * LapViewHolder, and any other type gives CheckinViewHolder.
	 */
	private final int SWIM_VIEW=1;
	private final int SWIM_NO_VIEW=2;
	private final int TIE_VIEW=3;
	/**
	 * Set by the first showPage, so the replay of row animations happens once per fragment
	 * instance.
	 */
	private boolean	isDraw=false;
	/**
	 * Row positions already bound; a position missing here is bound with its animation flag on, so
	 * each row animates only on its first bind until showPage clears the map.
	 */
	private Map<String,Boolean> animMap=new HashMap<>();
	
	/**
	 * Chart card holders created by showDataI, kept while their views sit in scrollView_content.
	 */
	private List<BaseChartViewHolder> viewHolderList=new ArrayList<>();
	/**
	 * Chart cards in display order; PieAdapter reads pieType from here for both view type and
	 * binding, so positions here match the children of scrollView_content.
	 */
	private List<SportChartFillInfo> infoList=new ArrayList<>();

	@Inject
	SportDataViewModel viewModel;

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_check_in_page;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Requires arguments carrying the entity under this key; if getArguments() returns null,
		// this line throws.
		entity= getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
		// Injection must run before the observers below read viewModel.
		DataFeatureComponent.builder().sportModule(new SportModule(requireActivity())).build().inject(this);
		// Vertical scrolling is turned off in the lap list's own layout manager.
		linearLayoutManager=new LinearLayoutManager(getActivity()){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		checkin_indicator_parent.setOnTabSelectListener(this);
		recycleview.setLayoutManager(linearLayoutManager);

		recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// 滚动停止时记录第一个完全可见的条目位置
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						scrollPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
						break;
				}
			}
		});
		// Normal data path: records whose summary type value is 30 are ignored here, while the
		// upload path below accepts them. The order matters: tabs first, then showData fills the
		// lists and selects a tab, then showDataI adds chart cards.
		viewModel.getMovementData().observe(this, movementData -> {
			EZLog.d("jdoe CheckinPageFragment getMovementDataLiveData sportType:"+movementData.getSummary().getTypeValue());
			if( movementData.getSummary().getTypeValue()!= 30) {
				data=movementData;
				initTabSelect();
				showData();
				showDataI();
			}
		});
		// Upload path: it always clears the previous views, lists and flags first, then replaces
		// entity with the result of MovementEntityConverter.fillSportEntity before rebuilding, so
		// the row view type, which is read from entity, follows the new record.
		viewModel.getUploadData().observe(this,movementData -> {
			clearUIAndValue();
			if(movementData.getSummary()!=null) {
				EZLog.d("jdoe CheckinPageFragment \u94c1\u4e09\u9879\u76ee movementData:"+movementData.getSummary().getTypeValue());
				entity=MovementEntityConverter.fillSportEntity(entity,movementData);
				data=movementData;
				initTabSelect();
				showData();
				showDataI();
			}
		});
	}

	@Override
	public void onTabSelect(int position) {
		// lapList is emptied before a source is chosen, so selecting a tab whose list is empty
		// shows no rows, and the pace figures keep their previous values.
		lapList.clear();
		if(position==0&&autoLapList.size()!=0){
			lapList.addAll(autoLapList);
			avgPace=avgAutoPace;
			maxPaceSecond=maxAutoPaceSecond;
			fastPaceSecond=fastAutoPaceSecond;
		}else if(position==1&&manualLapList.size()!=0){
			lapList.addAll(manualLapList);
			// Manual pace figures are copied only when needSectionManual is set, which showData
			// does whenever manual laps exist.
			if(needSectionManual) {
				avgPace=avgManualPace;
				maxPaceSecond=maxManualPaceSecond;
				fastPaceSecond=fastManualPaceSecond;
			}
		}

		EZLog.d("jdoe CheckinPageFragment lapList.size:"+lapList.size());
		// A fresh adapter is created for each selection; it reads lapList and the pace fields
		// live, so these must be set before it binds.
		adapter=new CheckinAdapter();
		recycleview.setAdapter(adapter);
		if(adapter!=null)adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onTabReselect(int position) {
	}

	/**
	 * Empties what showData and showDataI built so that a new record can be shown: it removes the
	 * card views and lap rows, empties the info and lap lists, and drops the adapter.
	 */
	private void clearUIAndValue(){
		EZLog.d("jdoe CheckinPageFragment clearUIAndValue ----");
		scrollView_content.removeAllViews();
		viewHolderList.removeAll(viewHolderList);
		recycleview.removeAllViews();
		infoList.removeAll(infoList);
		if(adapter!=null)adapter.notifyDataSetChanged();
		lapList.removeAll(lapList);
		autoLapList.removeAll(autoLapList);
		manualLapList.removeAll(manualLapList);

		// Dropping the adapter makes showPage and getShareBitmap skip the lap rows until
		// onTabSelect builds a new one.
		if(adapter!=null) adapter=null;

		// Reset so that the next showData works out again which tab to open and whether manual
		// figures apply.
		hasAuto=false;
		needSectionManual=false;
	}

	/**
	 * Builds two tabs, auto then manual, both with the zero values in isit as icon resources, and
	 * selects tab 0 once the tab layout has been laid out.
	 */
	private void initTabSelect(){
		ArrayList<CustomTabEntity> tabEntitys=new ArrayList<>();
		checkin_indicator_parent.setOnTabSelectListener(this);
		int isit[]= {0,0};
		CharSequence[] iString= {getString(R.string.com_lap_auto),getString(R.string.com_lap_manual)};
		for (int i = 0; i < 2; i++) {
			tabEntitys.add(new TabEntity(iString[i].toString(), isit[i], isit[i]));
		}
		checkin_indicator_parent.setTabData(tabEntitys);
		checkin_indicator_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so later layout passes don't keep forcing tab
				// 0 after the user picks another tab.
				checkin_indicator_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				checkin_indicator_parent.setCurrentTab(0);
			}
		});
	}

	/**
	 * Lap rows for lapList; all three row types inflate the same item layout and receive the
	 * summary type value of the current data.
	 */
	private class CheckinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemCount() {
			return lapList.size();
		}

		@Override
		public int getItemViewType(int position) {
			// The view type depends only on the entity, so every row in one list has the same
			// type.
			if (entity.getSportType() == 5||entity.getSportType() == 4		|| entity.getSportType() == 17) {
				return SWIM_VIEW;
			}
			else if (entity.getSportType() == 30) {
				return TIE_VIEW;
			}else {
				return SWIM_NO_VIEW;
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if(viewType==SWIM_VIEW){
				return new SwimLapViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_checkin_list, parent, false),data.getSummary().getTypeValue());
			}else if(viewType==TIE_VIEW){
				return new LapViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_checkin_list, parent, false),data.getSummary().getTypeValue());
			}else {
				return new CheckinViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_checkin_list, parent, false),data.getSummary().getTypeValue());
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			EZLog.d("jdoe CheckinPageFragment onBindViewHolder-position:"+position);
			// The animation flag is true only for a position's first bind, and the last row is
			// flagged so the holder can tell it apart.
			if(holder instanceof SwimLapViewHolder){
				((SwimLapViewHolder)holder).bind(position, lapList,avgPace,fastPaceSecond,maxPaceSecond,!animMap.containsKey(""+position),position==getItemCount()-1);
			}else if(holder instanceof CheckinViewHolder){
				((CheckinViewHolder)holder).bind(position, lapList,avgPace,fastPaceSecond,maxPaceSecond,!animMap.containsKey(""+position),position==getItemCount()-1);
			}else if(holder instanceof LapViewHolder) {
				((LapViewHolder)holder).bindData(position, lapList,avgPace,fastPaceSecond,maxPaceSecond,!animMap.containsKey(""+position),position==getItemCount()-1);
			}
			// Records the position so that later binds of it skip the animation.
			animMap.put(""+position,true);
		}
	}	

	/**
	 * Fills autoLapList and manualLapList and their pace statistics from data, then selects the
	 * starting tab: tab 0 when any auto source exists, otherwise tab 1. Requires data and entity
	 * to be set.
	 */
	private void showData(){
		int totalMetres=entity.getTotalMetres();
		EZLog.d("jdoe CheckinPageFragment totalMetres:"+totalMetres);
		EZLog.d("jdoe CheckinPageFragment needSectionManual:"+needSectionManual+",AutoLap:"+data.getAutoLapListCount()+",SlientLap:"+data.getSlientLapListCount()+",ManuLap:"+data.getManuLapListCount()+",Lap:"+data.getLapListCount());
		// The tab bar is made visible only when manual laps exist alongside at least one auto
		// source, because otherwise there is nothing to switch between.
		if(data.getAutoLapListCount()!=0||data.getSlientLapListCount()!=0||data.getLapListCount()!=0) {
			if (data.getManuLapListCount()!=0) {
				checkin_indicator_parent.setVisibility(View.VISIBLE);
			}
		}
		if(data.getManuLapListCount()!=0){
			needSectionManual=true;
		}
		if(needSectionManual&&data.getManuLapListCount()!=0){
			EZLog.d("jdoe ui\u663e\u793a \u624b\u52a8\u5206\u6bb5 ---");
			manualLapList.addAll(data.getManuLapListList());
			calAvgAndFastest(data.getManuLapListList(),false);
		}
		// Auto sources are tried in order: device auto laps, then silent laps, then server laps.
		// Only the first non-empty source is used.
		if(data.getAutoLapListCount()!=0){
			EZLog.d("jdoe ui\u663e\u793a \u81ea\u52a8\u5206\u6bb5 ---");
			hasAuto=true;
			autoLapList.addAll(data.getAutoLapListList());
			calAvgAndFastest(data.getAutoLapListList(),true);
		}else if(data.getSlientLapListCount()!=0){
			EZLog.d("jdoe ui\u663e\u793a \u9759\u9ed8\u5206\u6bb5 ---");
			hasAuto=true;
			autoLapList.addAll(data.getSlientLapListList());
			calAvgAndFastest(data.getSlientLapListList(),true);
		}else if(data.getLapListCount()!=0) {
			EZLog.d("jdoe ui\u663e\u793a \u670d\u52a1\u5668\u5206\u6bb5 ---");
			hasAuto = true;
			// Server laps are copied and rebuilt: when manual laps are present they are stretched
			// or cut to one lap per started kilometre, and otherwise kept one for one, each
			// getting cumulative metres.
			List<Movement.MovementLap> originList = new ArrayList<Movement.MovementLap>(data.getLapListList());
			if(originList.size()==0){
				return;
			}
			int maxLap=0;
			if(needSectionManual){// 按每1000米一段补齐分段数
				// The division rounds up: 4500 m gives 4 + 1 = 5 laps, while 4000 m gives exactly
				// 4.
				maxLap = totalMetres%1000 == 0 ? totalMetres / 1000 : totalMetres / 1000+1;
			}else {
				maxLap=originList.size();
			}
			EZLog.d("jdoe CheckinPageFragment maxLap:"+maxLap);
			int tempSum=0;
			for(int i=0;i<maxLap;i++){
				// When there are fewer server laps than sections, the last one is repeated; for
				// example, 3 server laps for 5 sections use indices 0, 1, 2, 2, 2.
				Movement.MovementLap movementLap=originList.get(Math.min(i,originList.size()-1));
				EZLog.d("jdoe CheckinPageFragment movementLap[:"+i+"]:"+movementLap);
				int pacePrid=movementLap.getPace();
				// The slowest and fastest fields are updated in place from their current values; a
				// fastest value of zero counts as unset, and a zero pace never replaces a set one.
				maxPaceSecond=Math.max(pacePrid,maxPaceSecond);
				if(fastPaceSecond==0){
					fastPaceSecond=pacePrid;
				}else if(pacePrid!=0){
					fastPaceSecond=Math.min(pacePrid,fastPaceSecond);
				}
				// 分段里程不超过总里程
				int metres=(i+1)*1000 > totalMetres?totalMetres:(i+1)*1000;
				// A section is added only if it starts before the total distance; with 4500 m, i =
				// 4 starts at 4000 and is kept.
				if(totalMetres>i*1000) {
					Movement.MovementLap.Builder builder=movementLap.toBuilder();
					autoLapList.add(builder.setMetres(metres).build());
				}
				// Every looped lap counts in the sum, including repeated laps and any section
				// skipped above.
				tempSum+=pacePrid;
			}
			// Integer division happens before the float conversion, so the remainder is dropped: a
			// sum of 1510 over 5 laps gives 302.0. With at most one section, the first server
			// lap's pace is used instead.
			avgPace=maxLap>1?(tempSum/maxLap)*1.0f:originList.get(0).getPace();
			// Stored as the auto set, so switching back to the auto tab restores these values.
			avgAutoPace=avgPace;
			maxAutoPaceSecond=maxPaceSecond;
			fastAutoPaceSecond=fastPaceSecond;
			EZLog.d("jdoe CheckinPageFragment Lap\u5206\u6bb5\u8865\u6bb5\u8ba1\u7b97-----");
		}

		EZLog.d("jdoe CheckinPageFragment new CheckinAdapter() autoLapList.size:"+autoLapList.size()+",manualLapList.size:"+manualLapList.size());
		// hasAuto picks the first tab; onTabSelect then loads lapList and binds the adapter.
		onTabSelect(hasAuto==true?0:1);
	}

	/**
	 * Appends chart cards to infoList as pieType codes and builds each one directly into
	 * scrollView_content, using PieAdapter as a factory instead of attaching it to a RecyclerView.
	 */
	private void showDataI(){
		PieAdapter adapter=new PieAdapter();
		// For summary type value 29 with continuous-jump laps, the rope frequency card (21) comes
		// first.
		if (data.getSummary().getTypeValue() == 29 && data.getCjLapCount()>0) {
			infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_data_continue_jump), 21,entity));
		}
		EZLog.d("showDataI type:"+data.getSummary().getTypeValue()+",\u6709\u5206\u6790\u9875\u6570\u636e:"+data.hasAnalyzeData()+",supportGomore:"+supportGomore()+",supportStrength:"+supportStrength()+",isHasResuanPace:"+isHasResuanPace()+",isHasResuanHr:"+isHasResuanHr());
		// With analysis data and a type that shows lactate threshold, the lactate card (31) is
		// added when a threshold pace or heart rate exists, and the training effect card (34) is
		// always added. Without that, both depend on carb, fat or load data, and card 34 also
		// depends on supportStrength.
		if(data.hasAnalyzeData()&&supportLacate()){
			if(isHasResuanPace()||isHasResuanHr()){
				infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 31));
			}
			infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 34));
		}else if(supportGomore()){
			if(supportLacate()) {
				if(isHasResuanPace()||isHasResuanHr()){
					infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_rusuan), 31));
				}
			}
			if(supportStrength()) {
				infoList.add(new SportChartFillInfo(getResources().getString(R.string.text_te), 34));
			}

		}
		// Cards 32 and 33 need only carb, fat or training load data; card 35 needs that plus
		// supportStrength.
		if(supportGomore()){
			infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_energe_from), 32));
			infoList.add(new SportChartFillInfo(getResources().getString(R.string.gomore_mets), 33));
		}
		if(supportGomore()&&supportStrength()){
			infoList.add(new SportChartFillInfo(getResources().getString(R.string.running_stamina), 35));
		}

		EZLog.d("jdoe CheckinPageFragment adapter.getItemCount:"+adapter.getItemCount());
		// Each card is created, added at full width and wrapped height, then bound in list order,
		// so child index i matches infoList position i.
		for(int i=0;i<adapter.getItemCount();i++){
			int viewType=adapter.getItemViewType(i);
			BaseChartViewHolder viewHolder =adapter.onCreateViewHolder(scrollView_content,viewType);
			scrollView_content.addView(viewHolder.itemView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			adapter.onBindViewHolder(viewHolder, i);
			viewHolderList.add(viewHolder);
		}
		EZLog.d("jdoe CheckinPageFragment viewHolderList.size:"+viewHolderList.size());
	}

	/**
	 * 是否有碳水、脂肪或训练负荷数据
	 * @return
	 */
	private boolean supportGomore(){
		return data.getSummary().getCarb()>0||data.getSummary().getFat()>0||data.getSummary().getTrainingLoad()>0;
	}

	/**
	 * 该运动类型是否展示乳酸阈数据
	 * @return
	 */
	private boolean supportLacate(){
		// False for fifteen listed summary type values, and true for every other type.
		return data.getSummary().getTypeValue() != 45 && data.getSummary().getTypeValue()!=46&& data.getSummary().getTypeValue() != 47
				&& data.getSummary().getTypeValue() != 2&& data.getSummary().getTypeValue()!=42&& data.getSummary().getTypeValue() != 4
				&& data.getSummary().getTypeValue() != 5&& data.getSummary().getTypeValue() != 33
				&& data.getSummary().getTypeValue() != 34&& data.getSummary().getTypeValue() !=35
				&& data.getSummary().getTypeValue() != 36&& data.getSummary().getTypeValue() !=43
				&& data.getSummary().getTypeValue() != 3&& data.getSummary().getTypeValue() !=6
				&& data.getSummary().getTypeValue() != 7;
	}

	/**
	 * 该运动类型是否展示训练效果与体力数据
	 * @return
	 */
	private boolean supportStrength(){
		// False for type values 33, 34, 35, 36 and 43, all of which supportLacate also rejects.
		return data.getSummary().getTypeValue() != 33
				&& data.getSummary().getTypeValue() != 34 && data.getSummary().getTypeValue() != 35
				&& data.getSummary().getTypeValue() != 36
				&&data.getSummary().getTypeValue()!=43;
	}

	/**
	 * True when the summary carries a lactate threshold pace above zero.
	 */
	private boolean isHasResuanPace(){
		return data.getSummary().getLactateThresholdPace() > 0;
	}

	/**
	 * With carb, fat or load data, reads the summary's lactate threshold heart rate. Otherwise it
	 * reads the upper bound from the analysis data, falling back to the unVip analysis data, and
	 * returns false when neither exists.
	 */
	private boolean isHasResuanHr(){
		if(supportGomore()) {
			return data.getSummary().getLactateThresholdHeartRate() > 0;
		}else {
			Movement.EzonAnalyzeData analyzeData=data.hasAnalyzeData()?data.getAnalyzeData():data.hasUnVipAnalyzeData()?data.getUnVipAnalyzeData():null;
			Movement.LactateThresholdHeartRate rate=analyzeData!=null?analyzeData.getLtHeartRate():null;
			return (rate!=null?rate.getLactateThresholdHeartRateUp():0f)>0f;
		}
	}

	/**
	 * Maps pieType codes to chart card holders and binds them from infoList; a code without a case
	 * yields null, and every code showDataI adds (21 and 31 to 35) has a case.
	 */
	private class PieAdapter extends RecyclerView.Adapter<BaseChartViewHolder>{

		@Override
		public BaseChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			switch (viewType){
				case 0:
					return new PacePieViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_pace, parent, false));
				case 1:
					return new HrPieViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_hr, parent, false));
				case 2:
				case 9:
				case 20:
					return new ChartViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_hr_chart, parent, false),viewType,true);
				case 3:
					return new HrFaqViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_hr_faq, parent, false));
				case 6:
					return new AlitPieViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_alit, parent, false));
				case 7:
					return new DefaultBgViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_default_bg, parent, false));
				case 8:
					return new ChartViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_hr_chart, parent, false),viewType,entity.getSportType() != SportConstants.SPORT_FIELD_07);
				case 5:
					return new StepPieViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_step, parent, false));
				case 10:
					return new StaminaViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_stamina, parent, false));
				case 21:
					return new RopeFreqViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_rope_freq, parent, false));
				case 19:
					return new SportLoadViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_load, parent, false));
				case 11:
					return new TEViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_te, parent, false));
				case 13:
					return new VO2MaxViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_vo2max, parent, false));
				case 12:
					return new LactateViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_rusuan, parent, false));
				case 14:
					return new ChartEmptyViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_divider_small, parent, false));
				case 15:
					return new ChartEmptyViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_sport_divider, parent, false));
				case 16:
					return new ChartItemViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.home_card_more, parent, false));
				case 31:
				case 33:
				case 34:
					// The holder gets true for 31, 33 and 34, which are the same codes whose click
					// opens an introduction below.
					return new GomoreItemViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_gomore_value, parent, false),viewType,true);
				case 32:
				case 35:
					return new GomoreItemViewHolder(LayoutInflater.from(CheckinPageFragment.this.getActivity()).inflate(R.layout.item_layout_gomore_value, parent, false),viewType,false);
			}
			return null;
		}

		@Override
		public void onBindViewHolder(@NonNull BaseChartViewHolder holder, int position) {
			// The click reads infoList when it happens, so the card must still be at the same
			// position at that time.
			if(holder instanceof GomoreItemViewHolder){
				((GomoreItemViewHolder) holder).setOnItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SportChartFillInfo fillInfo = infoList.get(position);
						if(fillInfo.pieType == 31 || fillInfo.pieType == 33 || fillInfo.pieType == 34){
							showIntroduceFragment(fillInfo);
						}
					}
				});
			}
			SportChartFillInfo fillInfo = infoList.get(position);
			// getShareBitmap reads this tag back to decide whether to leave the card out of the
			// screenshot.
			holder.itemView.setTag(fillInfo.pieType);
			holder.reset();
			holder.bind(position, fillInfo,entity,data);
			if (fillInfo.pieType == 1) {
				// The cast holds because onCreateViewHolder makes an HrPieViewHolder for code 1.
				HrPieViewHolder viewHolder = (HrPieViewHolder) holder;
				viewHolder.setIndicatorHidden(entity.getSportType() != SportConstants.SPORT_FIELD_07);
			}
			// Card 7 opens the help page; 2, 6, 8, 9 and 20 open the landscape chart; 16 opens the
			// VIP screen. Any other card opens the VIP screen when no user info is cached, unless
			// it is 0, 1 or 5; after that check, card 10 opens the axis screen.
			holder.setItemClickListener(v -> {
				if (fillInfo.pieType == 7)	{
					WebActivity.show(CheckinPageFragment.this.getContext(),WebActivity.HELP_PAGE);
				} else if (fillInfo.pieType == 2 || fillInfo.pieType == 8
						|| fillInfo.pieType == 9
						|| fillInfo.pieType == 20
						|| fillInfo.pieType == 6)	{
					LandscapeSportDataActivity.launch(CheckinPageFragment.this.getActivity(),entity,fillInfo.pieType);
				}else if(fillInfo.pieType==16){
					UserVipActivity.show(getActivity());
				} else {
					if (!UserCacheManager.getInstance().hasUserInfo() && !(fillInfo.pieType == 1 || fillInfo.pieType == 0 || fillInfo.pieType == 5)) {
						UserVipActivity.show(getActivity());
						return;
					}
					if (fillInfo.pieType == 10)
					{
						EzonSystemAxisActivity.show(requireActivity(), 40,false);
					}
				}
			});


			holder.setIntroduceClickListener(v -> showIntroduceFragment(fillInfo));
		}
		/**
		 * Picks the explanation string for the card type. Only pace cards (0 and 8) append text,
		 * built from the pace pie sections, and heart-rate cards choose between two strings
		 * depending on whether the sport type equals SPORT_FIELD_03. A type with no case passes 0
		 * and an empty append.
		 */
		private void showIntroduceFragment(SportChartFillInfo fillInfo){
			String append="";
			int res=0;
			switch (fillInfo.pieType)
			{
				case 1:
				case 2:
				case 3:
				case 7:
					append="";
					if(entity.getSportType()==SportConstants.SPORT_FIELD_03) {
						res = R.string.hr_explain;
					}else{
						res = R.string.hr_explain_indoor;
					}
					break;
				case 0:
				case 8:
					append=appendPaceStr();
					res=R.string.pace_explain;
					break;
				case 6:
				case 20:
					append="";
					res=R.string.alti_explain;
					break;
				case 5:
				case 9:
					append="";
					res=R.string.step_explain;
					break;
				case 34:
					append="";
					res=R.string.what_most_sport_effect;
					break;
				case 31:
					append="";
					res=R.string.what_most_resuan;
					break;
				case 33:
					append="";
					res=R.string.what_most_met;
					break;}

			IntroduceDialogFragment.showWithAppend(getActivity(),res,append);
		}


		@Override
		public int getItemCount() {
			return infoList.size();
		}

		@Override
		public int getItemViewType(int position) {
			SportChartFillInfo info = infoList.get(position);
			return info.pieType;
		}


		/**
		 * Clears any animation left on a card's view when it is detached from the window.
		 */
		@Override
		public void onViewDetachedFromWindow(@NonNull BaseChartViewHolder holder) {
			super.onViewDetachedFromWindow(holder);
			holder.itemView.clearAnimation();
		}

		/**
		 * Each pace pie section goes on its own line after a newline and a tab; two sections A and
		 * B give newline, tab, A, newline, tab, B, newline, tab.
		 */
		private String appendPaceStr(){
			StringBuilder builder=new StringBuilder();
			List<Movement.MovementPie> pieList = data.getPacePieList();
			builder.append("\n\t");
			for(int i=0;i<pieList.size();i++){
				builder.append(pieList.get(i).getSections());
				builder.append("\n\t");
			}
			return builder.toString();
		}
	}
	
	/**
	 * Runs at most once per instance, and only after a lap adapter exists: it clears animMap so
	 * that every row animates again on the rebind triggered by notifyDataSetChanged.
	 */
	@Override
	public void showPage(){
		if(isDraw) return;
		if(adapter==null) return;
		isDraw=true;
		animMap.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	@NonNull
	public CreationExtras getDefaultViewModelCreationExtras() {
		// Returns empty extras; the view model is injected in initView.
		return CreationExtras.Empty.INSTANCE;
	}

	/**
	 * Computes the slowest, fastest and average pace of one lap list into the auto or manual
	 * fields. The list must not be empty, because get(0) is read when it has one element. For
	 * example, paces 300, 0 and 280 give slowest 300, fastest 280 and average 580 / 3 = 193 after
	 * integer division.
	 */
	private void calAvgAndFastest(List<Movement.MovementLap> list,boolean isAuto){
		int size=list.size();
		int paceSum=0;
		int maxPace=0;
		int minPace=0;
		for(Movement.MovementLap lap:list){
			int pace=lap.getPace();
			paceSum+=pace;
			maxPace=Math.max(pace,maxPace);
			if(minPace==0){
				minPace=pace;
			}else if(pace!=0){
				minPace=Math.min(pace,minPace);
			}
		}
		if(isAuto){
			maxAutoPaceSecond=maxPace;
			fastAutoPaceSecond=minPace;
		}else{
			maxManualPaceSecond=maxPace;
			fastManualPaceSecond=minPace;
		}
		// Two or more laps get the integer average; a single lap's pace is used as it is.
		if(size>1) {
			int avg = paceSum/size;
			if (isAuto) {
				avgAutoPace = avg * 1.0f;
			} else {
				avgManualPace = avg * 1.0f;
			}
		}else{
			float pace=list.get(0).getPace();
			if (isAuto) {
				avgAutoPace =pace;
			} else {
				avgManualPace = pace;
			}
		}
	}

	/**
	 * Renders the lap rows and chart cards off-screen into separate bitmaps, then stacks them
	 * vertically into one bitmap that is passed to listener.onScrennShotEnd.
	 */
	@Override
	public void getShareBitmap(ScreenshotCallback listener) {
		EZLog.d("jdoe screenshot CheckinPageFragment getShareBitmap");
		postRunable(new Runnable() {
			
			@Override
			public void run() {
				// Both height counters start at 1, so the final bitmap is 2 pixels taller than the
				// stacked parts.
				int heigth=1;
				final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				if(adapter==null){
					EZLog.d("jdoe CheckinPageFragment adapter == null");
				}else {
					EZLog.d("jdoe screenshot CheckinPageFragment adapter.getItemCount:"+adapter.getItemCount());
					// At most 100 rows are drawn. Each one is a new holder bound like a visible
					// row, which also marks its position in animMap.
					for (int i = 0,mode=adapter.getItemCount(); i < (mode>100?100 :adapter.getItemCount()); i++) {
						RecyclerView.ViewHolder viewHolder;
						int viewType =adapter.getItemViewType(i);
						if(viewType==SWIM_VIEW){
							 viewHolder =(SwimLapViewHolder) adapter.createViewHolder(recycleview,viewType);
							 adapter.onBindViewHolder(viewHolder, i);
							// The row is measured at the list's width with unbounded height, so it
							// takes its full natural height before being drawn.
							viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

							Bitmap    bmp    = Bitmap.createBitmap( viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight(), Bitmap.Config.ARGB_8888 );
							Canvas c =new Canvas(bmp);
							viewHolder.itemView.draw(c);
							if(bmp!=null){
								bitmaps.add(bmp);
							}
							heigth+=viewHolder.itemView.getMeasuredHeight();
						}else if(viewType==TIE_VIEW){
							viewHolder =(LapViewHolder) adapter.createViewHolder(recycleview,viewType);
							adapter.onBindViewHolder(viewHolder, i);
							viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

							Bitmap    bmp    = Bitmap.createBitmap( viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight(), Bitmap.Config.ARGB_8888 );
							Canvas c =new Canvas(bmp);
							viewHolder.itemView.draw(c);
							if(bmp!=null){
								bitmaps.add(bmp);
							}
							heigth+=viewHolder.itemView.getMeasuredHeight();
						}else {
							viewHolder =(CheckinViewHolder) adapter.createViewHolder(recycleview,adapter.getItemViewType(i));
							adapter.onBindViewHolder(viewHolder, i);
							viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

							Bitmap    bmp    = Bitmap.createBitmap( viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight(), Bitmap.Config.ARGB_8888 );
							Canvas c =new Canvas(bmp);
							viewHolder.itemView.draw(c);
							if(bmp!=null){
								bitmaps.add(bmp);
							}
							heigth+=viewHolder.itemView.getMeasuredHeight();
							EZLog.d("jdoe screenshot CheckinPageFragment adapter \u5b9e\u9645\u9ad8\u5ea6\u5e76\u7d2f\u52a0:"+heigth);
						}
					}
				}
				
				int  size    =  scrollView_content.getMeasuredWidth()     ;
				int  llHeigth  =  1;
				EZLog.d("jdoe screenshot CheckinPageFragment scrollView_content.getChildCount:"+scrollView_content.getChildCount());
				// Cards are measured at the lap list's width, laid out and drawn in child order,
				// which matches infoList.
				for (int i = 0; i < scrollView_content.getChildCount(); i++) {
					final View view=scrollView_content.getChildAt(i);
					final int type=(int)view.getTag();
					// Cards tagged 16 are left out of the image.
					if(type==16) continue;
					// When unVip analysis data exists, a divider (15) in the second-to-last child
					// position is also left out.
					if(!data.hasUnVipAnalyzeData()||(i!=scrollView_content.getChildCount()-2||type!=15)) {
						view.measure(View.MeasureSpec.makeMeasureSpec(recycleview.getWidth(), View.MeasureSpec.EXACTLY),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						view.layout(0, llHeigth, view.getMeasuredWidth(), llHeigth + view.getMeasuredHeight());

						Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bmp);
						view.draw(c);
						if (bmp != null) {
							EZLog.d("jdoe CheckinPageFragment drawingCache[" + i + "] != null ---");
							bitmaps.add(bmp);
						} else {
							EZLog.d("jdoe CheckinPageFragment drawingCache[" + i + "] == null ---");
						}
						llHeigth += view.getMeasuredHeight();
					}
				}
				EZLog.d("jdoe screenshot CheckinPageFragment getShareBitmap heigth :"+heigth+",llHeight:"+llHeigth);
				
				final int	heigth1=heigth;
				int	llHeigth1=llHeigth;
				// Composition runs on TaskExecutor. The width is the lap list's measured width,
				// and parts are drawn top to bottom in the order collected, rows before cards. For
				// example, three 120 px rows and two 400 px cards give heights 361 and 801, so the
				// bitmap is 1162 px tall, with parts at tops 0, 120, 240, 360 and 760.
				TaskExecutor.getInstance().post( new Runnable() {
					@Override
					public void run() {
						EZLog.d("jdoe screenshot CheckinPageFragment max:"+recycleview.getMeasuredWidth()*(heigth1+llHeigth1));
						Bitmap  max    = Bitmap.createBitmap( recycleview.getMeasuredWidth(), heigth1+llHeigth1,Bitmap.Config.ARGB_8888 );
						Canvas   canvas    =  new  Canvas(max);
						float top=0;
						for (int i = 0; i < bitmaps.size(); i++) {
							try {
								Bitmap b=bitmaps.get(i);
								canvas.drawBitmap( b, 0 ,  top,  null );
								top+=b.getHeight();
								// Each part is recycled right after it is drawn; a failure on one
								// part is logged and the remaining parts are still drawn.
								b.recycle();
							}catch (Exception e) {
								EZLog.d("jdoe screenshot CheckinPageFragment e:"+e.toString());
								e.printStackTrace();
							}
						}
						bitmaps.clear();
						// The combined bitmap is delivered only when a listener was given.
						if(listener!=null){
							EZLog.d("jdoe screenshot CheckinPageFragment onScrennShotEnd --");
							listener.onScrennShotEnd(max);
						}
					}
				});
			}
		},0);
	}
}
