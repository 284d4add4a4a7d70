/*
 * Creates or edits a training camp for a team group. show() packs the group id, the optional camp
 * and plan ids and an auto-join flag into the intent. initView injects the view model, checks
 * those extras, picks create or edit mode and registers the LiveData observers. In edit mode the
 * loaded detail fills the form and fixes the plan as read-only text; in create mode a spinner
 * lists the plans the view model loads. A picked cover is saved to a cache file, onRightClick
 * commits the trimmed fields, and a successful result closes the screen, opening the camp home
 * page when a new id comes back.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import cn.zalvelio.www.http.R as HttpR
import toast.ToastUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_training_camp_edit, titleBarId = HttpR.id.title_bar)
class EzonTeamTrainingCampEditActivity : BaseActivity(), View.OnClickListener,
    ImageCaptureHelper.CaptureCallback {

    companion object {
        private const val keyEzonGroupKey = "ezonGroupId"
        private const val keyTrainingCampId = "trainingCampId"
        private const val keyTrainingPlanId = "trainingPlanId"
        private const val keyAutoJoinTrainingCamp = "autoJoinCreateTrainingCamp"
        /**
         * A value of 0 means an id is absent, so its extra is not written. A nonzero camp id
         * writes auto-join as false after the caller's value, overriding it. For example,
         * show(ctx, 5, trainingCampId = 9, autoJoinCreateTrainingCamp = true) sends false.
         * initView rejects a camp id sent without a plan id.
         */
        fun show(
            context: Context,
            ezonGroupId: Long,
            trainingCampId: Long = 0L,
            trainingPlanId: Long = 0L,
            autoJoinCreateTrainingCamp: Boolean = false
        ) {
            val intent = Intent(context, EzonTeamTrainingCampEditActivity::class.java).apply {
                putExtra(keyEzonGroupKey, ezonGroupId)
                putExtra(keyAutoJoinTrainingCamp, autoJoinCreateTrainingCamp)
                if (trainingCampId != 0L) {
                    putExtra(keyTrainingCampId, trainingCampId)
                    putExtra(keyAutoJoinTrainingCamp, false)
                }
                if (trainingPlanId != 0L) {
                    putExtra(keyTrainingPlanId, trainingPlanId)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created in setupView and released in onDestroy; safe calls make every forwarding method a
     * no-op before setup.
     */
    private var avatarEditProxy: ImageCaptureHelper? = null

    /**
     * Read from the intent in initView and used only to preselect the spinner row; 0 leaves the
     * first row selected.
     */
    private var trainingPlanId: Long = 0
    /**
     * Passed on to the camp home page when a create returns a new camp id.
     */
    private var autoJoinCreateTrainingCamp: Boolean = false

    @Inject
    lateinit var viewModel: EzonTeamTraingCampEditViewModel

    /**
     * Registers every observer and then asks the view model to load the plan list.
     */
    private fun observerLiveData() {
        viewModel.observeEditResult().observe(this) {
            // A failed result leaves the screen open. A success with a new camp id of 0 only
            // closes the screen.
            if (it.result) {
                if (it.newTrainingCampId != 0L) {
                    TrainingCampHomePageActivity.show(
                        this,
                        it.newTrainingCampId,
                        autoJoinCreateTrainingCamp
                    )
                }
                finish()
            }
        }
        viewModel.observeDetail().observe(this) { camp ->
            camp?.let {
                findViewById<EditText>(R.id.et_team_name).setText(it.campName)
                findViewById<EditText>(R.id.et_team_slogan).setText(it.slogan)
                findViewById<EditText>(R.id.et_team_info).setText(it.descText)

                // In edit mode the plan cannot change: the name is shown as disabled text and the
                // spinner is hidden.
                findViewById<TextView>(R.id.et_team_plan).text = it.trainingSummary.name
                findViewById<TextView>(R.id.et_team_plan).isEnabled = false
                findViewById<TextView>(R.id.et_team_plan).isClickable = false
                findViewById<TextView>(R.id.et_team_plan).visibility = View.VISIBLE
                findViewById<TextView>(R.id.et_team_plan).setBackgroundResource(R.drawable.bg_input_fill)
                findViewById<AppCompatSpinner>(R.id.sp_team_plan).visibility = View.GONE

                findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_curr_bg_team).visibility = View.VISIBLE
                // The override size is the view's measured size when the detail arrives.
                Glide.with(this).asBitmap().load(Uri.parse(it.backgroundPic))
                    .apply(RequestOptions().placeholder(R.color.white_half).priority(Priority.NORMAL).centerCrop().override(findViewById<ImageView>(R.id.iv_curr_bg_team).measuredWidth,
                        findViewById<ImageView>(R.id.iv_curr_bg_team).measuredHeight
                    )).into(findViewById(R.id.iv_curr_bg_team))
            }
        }
        // Each spinner row is a map whose "name" key SimpleAdapter binds to R.id.text. An empty
        // list makes the range 0..-1, which adds no rows.
        viewModel.observePlanList().observe(this) { plans ->
            val spData = mutableListOf<Map<String, String>>()
            var defaultPos = 0
            for (index in 0..(plans.size - 1)) {
                val item = plans[index]
                spData.add(mutableMapOf<String, String>().apply {
                    this["name"] = item.name
                })
                // If plan ids are [3, 7, 9] and trainingPlanId is 7, defaultPos becomes 1; with no
                // match it stays 0.
                if (trainingPlanId != 0L && item.id.toLong() == trainingPlanId) {
                    defaultPos = index
                }
            }
            findViewById<AppCompatSpinner>(R.id.sp_team_plan).adapter = SimpleAdapter(this,
                spData,
                R.layout.item_training_plan_select,
                arrayOf("name"),
                intArrayOf(R.id.text)
            )
            findViewById<AppCompatSpinner>(R.id.sp_team_plan).setSelection(defaultPos)
        }
        viewModel.toastLiveData.observe(this) {
            ToastUtils.show(it)
        }
        viewModel.loaddingLiveData.observe(this) {
            // Null loading states are skipped; while loading, the dialog cannot be cancelled.
            it?.let {
                if (it.isLoading) {
                    showLoadingCanotCancel()
                } else {
                    hideLoadingForce()
                }
            }
        }
        viewModel.refreshTrainingPlanList()
    }

    private fun setupView() {
        findViewById<FrameLayout>(R.id.parent_img_team).setOnClickListener(this)
        avatarEditProxy = ImageCaptureHelper(this)
        avatarEditProxy?.setCallback(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run first because viewModel is lateinit and is used by the rest of this
        // method.
        TeamInjectorImpl.builder()
            .viewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectEzonTeamTrainingCampEditActivity(this)
        val ezonGroupKey = intent.getLongExtra(keyEzonGroupKey, 0L)
        // Without a group id the screen shows a toast and closes before any view setup.
        if (ezonGroupKey == 0L) {
            ToastUtils.show(getString(R.string.team_invalid))
            finish()
            return
        }
        // Editing an existing camp also needs its training plan id
        if (intent.hasExtra(keyTrainingCampId)) {
            if (intent.hasExtra(keyTrainingCampId) && !intent.hasExtra(keyTrainingPlanId)) {
                ToastUtils.show(getString(R.string.team_edit_id))
                finish()
                return
            }
        }
        autoJoinCreateTrainingCamp = intent.getBooleanExtra(keyAutoJoinTrainingCamp, false)
        trainingPlanId = intent.getLongExtra(keyTrainingPlanId, 0L)
        viewModel.setGroupId(ezonGroupKey)
        // The presence of a camp id alone chooses the edit or create title.
        titleTopBar.setTitle(getString(if (intent.hasExtra(keyTrainingCampId)) R.string.team_edit else R.string.team_create))
        titleTopBar.setRightText(getString(R.string.save))
        setupView()
        observerLiveData()
        // Edit mode sets the plan id before the camp id; create mode shows the plan views instead.
        if (intent.hasExtra(keyTrainingCampId) && intent.hasExtra(keyTrainingPlanId)) {
            viewModel.setTrainingPlanId(intent.getLongExtra(keyTrainingPlanId, 0L))
            viewModel.setCampId(intent.getLongExtra(keyTrainingCampId, 0L))
        } else {
            findViewById<TextView>(R.id.et_team_plan).visibility = View.VISIBLE
            findViewById<AppCompatSpinner>(R.id.sp_team_plan).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper gets the result after the base class, so its capture flow can finish.
        avatarEditProxy?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel() {}

    override fun onClick(v: View) {
        // Every click clears focus from the three text fields; only the cover frame opens the
        // picker.
        findViewById<EditText>(R.id.et_team_name).clearFocus()
        findViewById<EditText>(R.id.et_team_slogan).clearFocus()
        findViewById<EditText>(R.id.et_team_info).clearFocus()
        if (v == findViewById<FrameLayout>(R.id.parent_img_team)) {
            // Both dimensions are the screen width, so the requested picture is square.
            avatarEditProxy?.setPicSize(
                DeviceUtils.getScreenWidth(this),
                DeviceUtils.getScreenWidth(this)
            )
            avatarEditProxy?.showPickerDialog(false)
        }
    }

    override fun onDestroy() {
        // The helper is released before the base class tears the activity down.
        avatarEditProxy?.release()
        super.onDestroy()
    }

    override fun onFinished(bitmap: Bitmap) {
        // The preview is shown right away, before the file is written.
        findViewById<ImageView>(R.id.iv_curr_bg_team).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.iv_curr_bg_team).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE

        // The file name uses the current time in milliseconds plus ".png". The cover path is set
        // only after saveImage returns. The job belongs to lifecycleScope, so it is cancelled if
        // the screen is destroyed first.
        lifecycleScope.launch {
            val path = ConstantValue.DIR_BITMAP_CACHES
                .plus(File.separator)
                .plus(System.currentTimeMillis())
                .plus(".png")
            BitmapUtils.saveImage(bitmap, path)
            viewModel.setCoverPath(path)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go on to the helper after the base class handles them.
        avatarEditProxy?.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onRightClick() {
        val name = findViewById<EditText>(R.id.et_team_name).text.toString().trim()
        val slogan = findViewById<EditText>(R.id.et_team_slogan).text.toString().trim()
        val descText = findViewById<EditText>(R.id.et_team_info).text.toString().trim()
        // In edit mode the plan id set in initView is kept and nothing else runs here.
        if (intent.hasExtra(keyTrainingCampId) && intent.hasExtra(keyTrainingPlanId)) {
        } else {
            val plans = viewModel.observePlanList().value
            // A null or empty plan list shows a toast and stops without committing.
            if (plans.isNullOrEmpty()) {
                ToastUtils.show(getString(R.string.team_plan_tip))
                return
            }
            // The spinner's selected position indexes the same plan list that built its rows.
            viewModel.setTrainingPlanId(
                plans[findViewById<AppCompatSpinner>(R.id.sp_team_plan).selectedItemPosition].id.toLong()
            )
        }
        // Name, slogan and description are sent trimmed; the result comes back through
        // observeEditResult.
        viewModel.commitTrainingCampInfo(name, slogan, descText)
    }
}
