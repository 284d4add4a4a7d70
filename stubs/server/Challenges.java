// Part of the API server's stand-in (see ApiServer): the marathon challenge that a custom plan starts from. A user
// who takes it (/training/editPreTP, metres_42km) is challenging until an outdoor run of a marathon's length or more
// is uploaded; that run is then the test (its day, metres and minutes) and gives the fitness report: VO2max by Daniels
// and Gilbert's formula from its speed and time, the marathon time estimated by Riegel's formula, and its average
// heart rate as the lactate threshold's lower bound (the user's indicators hold them too: Records.indicator). The challenge's texts come from catalogue.txt's "== challenge".
package server;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

final class Challenges {
    private static final int MARATHON = 42195;

    Challenges(ApiServer server, Catalogue catalogue) {
        server.routes.put("/training/editPreTP", call -> {
            Trainingplan.ChallengeStatus status = Trainingplan.EditPreTPRequest.parseFrom(call.body).getStatus();
            call.user().challenge = status == Trainingplan.ChallengeStatus.metres_42km
                    ? Trainingplan.PreTPStatus.challenging : Trainingplan.PreTPStatus.unchallenged;
            return Trainingplan.EditPreTPResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/training/getRecommendTrainPlan", call -> {
            Account user = call.user();
            Trainingplan.PreTPModels.Builder model = catalogue.challenge.toBuilder().setStatus(user.challenge);
            Movement.MetaAppRun test = test(user);
            if (test != null) {
                model.setStatus(Trainingplan.PreTPStatus.challenged_success).getFitnessReportBuilder().mergeFrom(report(test).build());
                model.getTestDataBuilder().setDistance(test.getDistance()).setDuration(Math.round(test.getDuration() / 60f))
                        .setStartDate(DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochMilli(test.getStartTimestamp())
                                .atOffset(ZoneOffset.ofTotalSeconds(test.getTimezoneMinute() * 60))));
            }
            return Trainingplan.GetRecommendTrainPlanResponse.newBuilder().setCapacityEvaluation(model);
        });
    }

    /** The taken challenge's test: the user's newest outdoor run of a marathon's length or more (null: none, or not taken). */
    static Movement.MetaAppRun test(Account user) {
        Movement.MetaAppRun test = null;
        for (Movement.MetaAppRun run : user.uploads.values()) {
            if (run.getTypeValue() == 0 && run.getDistance() >= MARATHON && (test == null || run.getStartTimestamp() > test.getStartTimestamp())) {
                test = run;
            }
        }
        return user.challenge == Trainingplan.PreTPStatus.challenging ? test : null;
    }

    static Trainingplan.FitnessReportModel.Builder report(Movement.MetaAppRun run) {
        double minutes = run.getDuration() / 60.0;
        double speed = run.getDistance() / minutes;
        double vo2 = -4.60 + 0.182258 * speed + 0.000104 * speed * speed;
        double share = 0.8 + 0.1894393 * Math.exp(-0.012778 * minutes) + 0.2989558 * Math.exp(-0.1932605 * minutes);
        int vo2max = (int) Math.round(vo2 / share);
        return Trainingplan.FitnessReportModel.newBuilder().setVomax(vo2max)
                .setEstimateMarathonDuration((int) Math.round(run.getDuration() * Math.pow((double) MARATHON / run.getDistance(), 1.06)))
                .setLactateThresholdHeartRateDown(run.getAvgHeartRate())
                .setEvaluate(vo2max >= 50 ? Trainingplan.EzonEvaluateType.Evaluate_Excellent : Trainingplan.EzonEvaluateType.Evaluate_Fine);
    }
}
