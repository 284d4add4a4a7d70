package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.TrainingCamp;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

/** A training plan's recommended camps are listed by name (each row is a camp card). */
@RunWith(RobolectricTestRunner.class)
public class RecommendTrainingCampActivityTest {

    @Test
    public void thePlansCampsAreListedByName() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LocalApiServer.ok(!request.getPath().contains("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti") ? ByteString.EMPTY
                        : TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.newBuilder().setMyEzonGroupId(3)
                        .addTrainingCampList(TrainingCamp.TrainingCampSummaryModel.newBuilder().setTrainingCampId(9).setCampName("Spring camp").setCampNum(4))
                        .addTrainingCampList(TrainingCamp.TrainingCampSummaryModel.newBuilder().setTrainingCampId(10).setCampName("Autumn camp").setCampNum(2))
                        .build().toByteString());
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendTrainingCampActivity.class)
                .putExtra("keyTrainingPlanId", 1L).putExtra("EXTRA_PRE_LOADER", new String[]{"1"});
        ActivityController<RecommendTrainingCampActivity> screen = Robolectric.buildActivity(RecommendTrainingCampActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Autumn camp", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        screen.pause().stop().destroy();
        server.shutdown();
    }
}
