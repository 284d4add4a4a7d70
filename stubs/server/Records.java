// Part of the API server's stand-in (see ApiServer): what the app uploads or creates and then lists again:
// sports (kept per user, the parts of a compound sport joined), devices with their settings, teams, the training plan (its days as edited and as run, a closed one's too), posts, comments and likes. An outdoor run
// on the day of a marathon in the catalogue's calendar that is as long as one of its courses is taken as that
// marathon: its detail names it (the sport end's page for posts about it), and the marathon's posts tell its runner so.
package server;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.protocbuf.entity.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import server.ApiServer.Call;
import server.ApiServer.Refused;

final class Records {
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter DAY_MINUTES = DateTimeFormatter.ofPattern("MMddHHmm");
    private static final DateTimeFormatter DAYS = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A team: its home page and its members' roles by user. */
    static final class Team {
        final EzonGroup.EzonGroupHomePageModel.Builder page = EzonGroup.EzonGroupHomePageModel.newBuilder();
        final Map<Account, EzonGroup.EzonGroupRole> members = new LinkedHashMap<>();
        /** Each member's or applicant's membership id (userEzonGroupId in the managers' lists) and when they asked to join. */
        final Map<Account, Long> ids = new LinkedHashMap<>();
        final Map<Account, String> applied = new HashMap<>();
        /** The check-in settings and, by member, the days they checked in (TeamMembers). */
        EzonGroup.EzonGroupSignSettingInfo sign = EzonGroup.EzonGroupSignSettingInfo.getDefaultInstance();
        final Map<Account, Set<LocalDate>> checkIns = new HashMap<>();
    }

    private final ApiServer server;
    private final Catalogue catalogue;
    final Map<Long, Team> teams = new LinkedHashMap<>();
    /** Posts by race calendar, newest last. */
    private final List<Race.RunnerThoughtModel.Builder> posts = new ArrayList<>();
    private final Map<Long, Long> postRace = new HashMap<>();
    private final Map<Long, Long> postTime = new HashMap<>();
    private final List<Race.CommentInfoModel.Builder> comments = new ArrayList<>();
    private final Map<Long, Long> commentEvent = new HashMap<>();
    /** A user's like of a post or comment (its event, keyed as a comment's), by like id, oldest first; thanked by the post's owner. */
    private static final class Like {
        long event;
        long owner;
        long time;
        Account user;
        boolean thanked;
    }
    private final Map<Long, Like> likes = new LinkedHashMap<>();

    Records(ApiServer server, Catalogue catalogue) throws IOException {
        this.server = server;
        this.catalogue = catalogue;
        server.routes.put("/movement/uploadMeta", this::uploadMeta);
        server.routes.put("/movement/list", this::movementList);
        server.routes.put("/movement/data", call -> {
            Movement.MovementDataResponse.Builder reply = Movement.MovementDataResponse.newBuilder();
            for (long id : Movement.MovementDataRequest.parseFrom(call.body).getIdListList()) {
                Movement.MovementData data = call.user().movementData.get(id);
                if (data != null) {
                    reply.addList(data);
                }
            }
            return reply;
        });
        server.routes.put("/movement/delete", call -> {
            for (long id : Movement.MovementDeleteRequest.parseFrom(call.body).getIdListList()) {
                for (Movement.MovementInfo.Builder info : call.user().movements) {
                    if (info.getId() == id) {
                        info.setIsDelete(true).setUpdateTime(server.now());
                    }
                }
            }
            return null;
        });
        server.routes.put("/movement/getCompoundMovementList", this::compoundList);
        server.routes.put("/movement/getCompoundMovementDetail", call -> Movement.GetCompoundMovementDetailResponse.newBuilder()
                .setData(compound(call.user(), Movement.GetCompoundMovementDetailRequest.parseFrom(call.body).getCompoundMovementId())));
        server.routes.put("/movement/volume", call -> volume(call.user(), LocalDate.now()));
        server.routes.put("/user/totalIndicator", call -> Movement.UserTotalIndicatorResponse.newBuilder().setData(indicator(call.user())));
        devices();
        teams();
        plans();
        posts();
    }

    private Object uploadMeta(Call call) throws Exception {
        Account user = call.user();
        Movement.UploadMetaAppRunResponse.Builder reply = Movement.UploadMetaAppRunResponse.newBuilder();
        List<Movement.MetaAppRun> runs = new ArrayList<>();
        for (Movement.MetaAppRun run : Movement.UploadMetaAppRunRequest.parseFrom(call.body).getListList()) {
            runs.addAll(run.getSubListCount() > 0 ? run.getSubListList() : List.of(run)); // a compound's total comes with its parts
        }
        for (Movement.MetaAppRun run : runs) {
            long metaId = server.nextId();
            ZoneOffset zone = ZoneOffset.ofTotalSeconds(run.getTimezoneMinute() * 60);
            Movement.MovementInfo.Builder info = Movement.MovementInfo.newBuilder();
            ApiServer.copyFields(run, info, false);
            info.setId(server.nextId()).setMetaId(metaId)
                    .setStartTime(SECONDS.format(Instant.ofEpochMilli(run.getStartTimestamp()).atOffset(zone)))
                    .setEndTime(SECONDS.format(Instant.ofEpochMilli(run.getStartTimestamp() + run.getDuration() * 1000L).atOffset(zone)))
                    .setActualDuration(run.getDuration()).setTotalMetres(run.getDistance()).setTotalKcals(run.getKcal())
                    .setAvgSpeed(run.getAvgSpeed()).setStepSize(run.getAvgStepSize()).setTypeValue(run.getTypeValue())
                    .setMainSwimTypeValue(run.getMainSwimTypeValue()).setFlatType(run.getFlatTypeValue())
                    .setTrainingModel(run.getTrainingModelValue()).setMeanFlightRatio(run.getMeanFlight())
                    .setTotalStrokeNumber(String.valueOf(run.getTotalStrokeNumber())).setIsValid(true)
                    .setNickName(user.info.getNickName()).setUserIcon(user.info.getIcon().getSmallPath())
                    .setUpdateTime(server.now());
            user.movements.add(info);
            // The detail: the run's curves, route and laps as the phone recorded them.
            Movement.MovementData.Builder data = Movement.MovementData.newBuilder();
            ApiServer.copyFields(run, data, false);
            for (Movement.MetaAppHeartRate hr : run.getHeartRateListList()) {
                data.addHrList(hr.getHeartRate());
            }
            for (Movement.MetaAppLocation loc : run.getLocListList()) {
                data.addLocListBuilder().setLatitude(loc.getLatitude()).setLongitude(loc.getLongitude()).setVelocity(loc.getSpeed());
                data.addPaceList(loc.getPace()).addSpeedList(loc.getSpeed()).addAltitudeList((int) loc.getAltitude())
                        .addCadenceList(loc.getCadence()).addStepSizeList(loc.getStepSize());
            }
            for (Movement.MetaLap lap : run.getSignListList()) {
                data.addLapListBuilder().setMetres(lap.getMetres()).setDuration(lap.getDuration()).setPace(lap.getPace()).setHr(lap.getHr());
            }
            data.setMaxHeart(run.getMaxHeartRate()).setSummary(info);
            data.addAllHrPie(Performances.hrPie(user, data.getHrListList(), run.getDuration()));
            // Each curve's axis range, which the detail's charts are drawn between: its least and greatest value.
            data.addAllHrRange(range(data.getHrListList())).addAllPaceRange(range(data.getPaceListList()))
                    .addAllCadenceRange(range(data.getCadenceListList())).addAllAltitudeRange(range(data.getAltitudeListList()));
            Race.RaceCalenderModel marathon = run.getTypeValue() == 0
                    ? catalogue.marathonRun(Instant.ofEpochMilli(run.getStartTimestamp()).atOffset(zone).toLocalDate(), run.getDistance()) : null;
            if (marathon != null) {
                data.getRcPopupBuilder().setRaceCalendarId(marathon.getRaceCalenderId()).setRaceCalendarTitle(marathon.getTitle());
            }
            user.movementData.put(info.getId(), data.build());
            user.uploads.put(info.getId(), run);
            if (run.getTypeValue() == 0 || run.getTypeValue() == 1 || run.getTypeValue() == 10) {
                completeMission(user.currentPlan, info);
            }
            if (run.hasUploadCompoundMovement()) {
                long id = user.compoundIds.computeIfAbsent(run.getUploadCompoundMovement().getFlowId(), flow -> server.nextId());
                user.compoundTimes.put(id, server.now());
            }
            reply.addIdList((int) metaId);
        }
        return reply;
    }

    /** Pulling: changed since updateTime, oldest first; else older than updateTime (0: all), newest first. */
    private Object movementList(Call call) throws Exception {
        Movement.MovementListRequest request = Movement.MovementListRequest.parseFrom(call.body);
        List<Movement.MovementInfo.Builder> matching = new ArrayList<>();
        for (Movement.MovementInfo.Builder info : call.user().movements) {
            if (request.getIsPull() ? info.getUpdateTime() > request.getUpdateTime()
                    : request.getUpdateTime() == 0 || info.getUpdateTime() < request.getUpdateTime()) {
                matching.add(info);
            }
        }
        Comparator<Movement.MovementInfo.Builder> byUpdate = Comparator.comparingLong(Movement.MovementInfo.Builder::getUpdateTime);
        matching.sort(request.getIsPull() ? byUpdate : byUpdate.reversed());
        int count = request.getCount() > 0 ? request.getCount() : 20;
        Movement.MovementListResponse.Builder reply = Movement.MovementListResponse.newBuilder().setIsEnd(matching.size() <= count);
        for (Movement.MovementInfo.Builder info : matching.subList(0, Math.min(count, matching.size()))) {
            reply.addList(info);
        }
        return reply;
    }

    /** Compound sports whose parts came after updateTime, by that time (oldest first unless isDescOrder). */
    private Object compoundList(Call call) throws Exception {
        Movement.GetCompoundMovementListRequest request = Movement.GetCompoundMovementListRequest.parseFrom(call.body);
        Account user = call.user();
        List<Long> ids = new ArrayList<>();
        user.compoundTimes.forEach((id, time) -> {
            if (time > request.getUpdateTime()) {
                ids.add(id);
            }
        });
        Comparator<Long> byTime = Comparator.comparing(user.compoundTimes::get);
        ids.sort(request.getIsDescOrder() ? byTime.reversed() : byTime);
        Movement.GetCompoundMovementListResponse.Builder reply = Movement.GetCompoundMovementListResponse.newBuilder();
        for (long id : ids.subList(0, Math.min(request.getCount() > 0 ? request.getCount() : 20, ids.size()))) {
            reply.addList(compound(user, id));
        }
        return reply;
    }

    /**
     * A compound sport joined from its uploaded parts in their flow order: the parts, their routes one after
     * another, the summed distance, time and calories, the time-weighted heart rate and the speed (km/h) over it all.
     */
    static Movement.CompoundMovementData compound(Account user, long id) throws Refused {
        Movement.CompoundMovementData.Builder data = Movement.CompoundMovementData.newBuilder().setCompoundMovementId(id)
                .setNickName(user.info.getNickName()).setUserIcon(user.info.getIcon().getSmallPath());
        List<Movement.MovementInfo.Builder> parts = new ArrayList<>();
        for (Movement.MovementInfo.Builder info : user.movements) {
            Movement.MetaAppRun run = user.uploads.get(info.getId());
            if (run != null && !info.getIsDelete() && run.hasUploadCompoundMovement()
                    && user.compoundIds.get(run.getUploadCompoundMovement().getFlowId()) == id) {
                parts.add(info);
            }
        }
        if (parts.isEmpty()) {
            throw new Refused("No such sport");
        }
        parts.sort(Comparator.comparingInt(info -> user.uploads.get(info.getId()).getUploadCompoundMovement().getFlowIndex()));
        long heartBeats = 0;
        for (Movement.MovementInfo.Builder part : parts) {
            Movement.MetaAppRun run = user.uploads.get(part.getId());
            data.addList(part).setDeviceTypeId(run.getDeviceTypeId())
                    .setTotalMetres(data.getTotalMetres() + part.getTotalMetres())
                    .setTotalDuration(data.getTotalDuration() + part.getDuration())
                    .setTotalKcals(data.getTotalKcals() + part.getTotalKcals());
            heartBeats += (long) run.getAvgHeartRate() * part.getDuration();
            for (Movement.MetaAppLocation loc : run.getLocListList()) {
                data.addLocListBuilder().setLatitude(loc.getLatitude()).setLongitude(loc.getLongitude()).setVelocity(loc.getSpeed());
            }
            for (Device.DeviceInfo.Builder device : user.devices.values()) {
                if (!run.getUuid().isEmpty() && device.getUuid().equals(run.getUuid())) {
                    data.setDeviceCustomName(device.getName());
                }
            }
        }
        if (data.getTotalDuration() > 0) {
            data.setAvgHr((int) (heartBeats / data.getTotalDuration())).setAvgSpeed(data.getTotalMetres() * 36 / 10 / data.getTotalDuration());
        }
        return data.build();
    }

    /**
     * The user's totals by the sport tab's pages (sport type codes as the app stores them: 0 outdoor run, 2 ride,
     * 3 walk, 29 rope skipping, 1 and 10 indoor): metres, durations in seconds and jump counts, over all
     * time and over the week (from Monday), month and year of today, each run dated in its own time zone.
     */
    static Movement.MovementVolumeResponse.Builder volume(Account user, LocalDate today) {
        Movement.MovementVolumeResponse.Builder reply = Movement.MovementVolumeResponse.newBuilder();
        for (Movement.MovementInfo.Builder run : user.movements) {
            if (run.getIsDelete()) {
                continue;
            }
            LocalDate day = Instant.ofEpochMilli(run.getStartTimestamp())
                    .atOffset(ZoneOffset.ofTotalSeconds(run.getTimezoneMinute() * 60)).toLocalDate();
            boolean year = day.getYear() == today.getYear();
            boolean month = year && day.getMonth() == today.getMonth();
            boolean week = !day.isAfter(today) && !day.isBefore(today.minusDays(today.getDayOfWeek().getValue() - 1));
            int metres = run.getTotalMetres();
            int seconds = run.getDuration();
            reply.setTotalDuration(reply.getTotalDuration() + seconds);
            switch (run.getTypeValue()) {
                case 0:
                    reply.setOutdoorTotal(reply.getOutdoorTotal() + metres);
                    reply.setOutdoorWeekly(reply.getOutdoorWeekly() + (week ? metres : 0))
                            .setOutdoorMonthlyMetres(reply.getOutdoorMonthlyMetres() + (month ? metres : 0))
                            .setOutdoorYearlyMetres(reply.getOutdoorYearlyMetres() + (year ? metres : 0));
                    break;
                case 2:
                    reply.setOutdoorRide(reply.getOutdoorRide() + metres);
                    reply.setOutdoorRideWeeklyMetres(reply.getOutdoorRideWeeklyMetres() + (week ? metres : 0))
                            .setOutdoorRideMonthlyMetres(reply.getOutdoorRideMonthlyMetres() + (month ? metres : 0))
                            .setOutdoorRideYearlyMetres(reply.getOutdoorRideYearlyMetres() + (year ? metres : 0));
                    break;
                case 3:
                    reply.setOutdoorWalk(reply.getOutdoorWalk() + metres);
                    reply.setHealthWalkWeeklyMetres(reply.getHealthWalkWeeklyMetres() + (week ? metres : 0))
                            .setHealthWalkMonthlyMetres(reply.getHealthWalkMonthlyMetres() + (month ? metres : 0))
                            .setHealthWalkYearlyMetres(reply.getHealthWalkYearlyMetres() + (year ? metres : 0));
                    break;
                case 29:
                    int jumps = run.getRopeSkippingTotalCnt();
                    reply.setRopeSkippingTotalCnt(reply.getRopeSkippingTotalCnt() + jumps);
                    reply.setRopeSkippingWeeklyTotalCnt(reply.getRopeSkippingWeeklyTotalCnt() + (week ? jumps : 0))
                            .setRopeSkippingMonthlyTotalCnt(reply.getRopeSkippingMonthlyTotalCnt() + (month ? jumps : 0))
                            .setRopeSkippingYearlyTotalCnt(reply.getRopeSkippingYearlyTotalCnt() + (year ? jumps : 0));
                    break;
                case 1:
                case 10:
                    reply.setIndoorTotal(reply.getIndoorTotal() + seconds);
                    reply.setIndoorWeekly(reply.getIndoorWeekly() + (week ? seconds : 0))
                            .setIndoorMonthlyDuration(reply.getIndoorMonthlyDuration() + (month ? seconds : 0))
                            .setIndoorYearlyDuration(reply.getIndoorYearlyDuration() + (year ? seconds : 0));
                    break;
                default:
                    break;
            }
        }
        return reply;
    }

    /**
     * The user's indicators as their newest sports that measured them gave them (a watch's runs: the phone
     * measures none): VO2max with the marathon estimates, the training effect and the lactate threshold pace; with no
     * VO2max measured, the taken marathon challenge's test gives its fitness report's VO2max and marathon time (and the half's), and its
     * heart rate from average to maximum is the lactate threshold's.
     */
    static Movement.UserTotalIndicator.Builder indicator(Account user) {
        Movement.UserTotalIndicator.Builder reply = Movement.UserTotalIndicator.newBuilder();
        List<Movement.MovementInfo.Builder> newestFirst = new ArrayList<>(user.movements);
        newestFirst.sort(Comparator.comparingLong(Movement.MovementInfo.Builder::getStartTimestamp).reversed());
        for (Movement.MovementInfo.Builder info : newestFirst) {
            Movement.MetaAppRun run = user.uploads.get(info.getId());
            if (info.getIsDelete() || run == null) {
                continue;
            }
            float vo2Max = run.getCumulateVo2Max() > 0 ? run.getCumulateVo2Max() : run.getVo2Max();
            if (vo2Max > 0 && !reply.hasTotalVo2Max()) {
                reply.getTotalVo2MaxBuilder().setValue(vo2Max).setEstimateHalfMarathonDuration(run.getHalfMarathonDuration())
                        .setEstimateMarathonDuration(run.getFullMarathonDuration());
            }
            if ((run.getAerobicTe() > 0 || run.getAnaerobicTe() > 0) && !reply.hasTrainingEffectData()) {
                reply.getTrainingEffectDataBuilder().setAerobicTe(run.getAerobicTe()).setAnaerobicTe(run.getAnaerobicTe());
            }
            if (run.getLactateThresholdPace() > 0 && reply.getLactateThresholdPace() == 0) {
                reply.setLactateThresholdPace(run.getLactateThresholdPace());
            }
        }
        Movement.MetaAppRun test = Challenges.test(user);
        if (test != null && !reply.hasTotalVo2Max()) {
            Trainingplan.FitnessReportModel report = Challenges.report(test).build();
            reply.getTotalVo2MaxBuilder().setValue(report.getVomax()).setEstimateMarathonDuration(report.getEstimateMarathonDuration())
                    .setEstimateHalfMarathonDuration((int) Math.round(report.getEstimateMarathonDuration() * Math.pow(0.5, 1.06))); // Riegel's too
            reply.getLactateThresholdHeartRateDataBuilder().setLactateThresholdHeartRateDown(report.getLactateThresholdHeartRateDown())
                    .setLactateThresholdHeartRateUp(test.getMaxHeartRate());
        }
        return reply;
    }

    private void devices() throws IOException {
        server.routes.put("/device/typeList", call -> DeviceTypes.LIST);
        // The types' picture: one placeholder (stubs/server/device.png) for every type.
        byte[] picture = Files.readAllBytes(new File("stubs/server/device.png").toPath());
        server.open.put("/device/typePic", true);
        server.routes.put("/device/typePic", call -> picture);
        server.routes.put("/device/bind", call -> {
            Device.DeviceBindRequest request = Device.DeviceBindRequest.parseFrom(call.body);
            if (!DeviceTypes.known(request.getTypeId())) {
                throw new Refused("No such device type");
            }
            Account user = call.user();
            for (Device.DeviceInfo.Builder device : user.devices.values()) {
                if (device.getUuid().equals(request.getUuid())) {
                    return null;
                }
            }
            long id = server.nextId();
            user.devices.put(id, Device.DeviceInfo.newBuilder().setId(id).setTypeId(request.getTypeId()).setUuid(request.getUuid()));
            user.deviceCells.put(id, DeviceTypes.initialCells(server));
            return null;
        });
        server.routes.put("/device/list", call -> {
            Device.GetDeviceListResponse.Builder reply = Device.GetDeviceListResponse.newBuilder();
            call.user().devices.values().forEach(reply::addList);
            return reply;
        });
        server.routes.put("/device/unbind", call -> {
            long id = Device.DeviceUnBindRequest.parseFrom(call.body).getId();
            call.user().devices.remove(id);
            call.user().deviceCells.remove(id);
            return null;
        });
        server.routes.put("/device/updateDeviceName", call -> {
            Device.UpdateEzonDeviceNameRequest request = Device.UpdateEzonDeviceNameRequest.parseFrom(call.body);
            device(call, request.getDeviceId()).setName(request.getDeviceName());
            return null;
        });
        server.routes.put("/device/upSetting", call -> {
            Device.UpDeviceSettingRequest request = Device.UpDeviceSettingRequest.parseFrom(call.body);
            cells(call, request.getDeviceId()).put(request.getCell().getTypeValue(), request.getCell());
            return null;
        });
        server.routes.put("/device/updateSettings", call -> {
            Device.UpdateDeviceSettingsRequest request = Device.UpdateDeviceSettingsRequest.parseFrom(call.body);
            Map<Integer, Device.SettingCell> cells = cells(call, request.getDeviceId());
            switchCell(cells, Device.SettingCellType.SCT_24Hour, request.getUse24Hour());
            switchCell(cells, Device.SettingCellType.SCT_CallReminder, request.getUseCallReminder());
            switchCell(cells, Device.SettingCellType.SCT_SedentaryReminder, request.getUseSedentaryReminder());
            return null;
        });
        server.routes.put("/device/reset", call -> {
            Map<Integer, Device.SettingCell> cells = cells(call, Device.ResetDeviceRequest.parseFrom(call.body).getDeviceId());
            cells.clear();
            cells.putAll(DeviceTypes.initialCells(server));
            return null;
        });
        // Each device's settings as the app last set them, one section of cells.
        server.routes.put("/device/settings", call -> {
            Device.GetDeviceSettingResponse.Builder reply = Device.GetDeviceSettingResponse.newBuilder();
            for (long id : Device.GetDeviceSettingRequest.parseFrom(call.body).getDeviceIdListList()) {
                Device.GetDeviceSettingResponse.Builder one = reply.addDeviceSettingListBuilder().setDeviceId(id);
                server.firmware.offer(device(call, id).getTypeId(), one.addListBuilder().addAllList(cells(call, id).values()));
                reply.setDeviceId(id).clearList().addAllList(one.getListList());
            }
            return reply;
        });
    }

    private static Device.DeviceInfo.Builder device(Call call, long id) throws Refused {
        Device.DeviceInfo.Builder device = call.user().devices.get(id);
        if (device == null) {
            throw new Refused("No such device");
        }
        return device;
    }

    private static Map<Integer, Device.SettingCell> cells(Call call, long id) throws Refused {
        device(call, id);
        return call.user().deviceCells.computeIfAbsent(id, key -> new LinkedHashMap<>());
    }

    private static void switchCell(Map<Integer, Device.SettingCell> cells, Device.SettingCellType type, boolean on) {
        Device.SettingCell.Builder cell = cells.containsKey(type.getNumber()) ? cells.get(type.getNumber()).toBuilder()
                : Device.SettingCell.newBuilder().setType(type).setSubtype(Device.SettingCellSubType.SCST_Switch);
        cell.getValueBuilder().setSwitch(on);
        cells.put(type.getNumber(), cell.build());
    }

    private void teams() {
        server.routes.put("/ezonGroup/ezonGroupCreateOrUpdateMulti", call -> {
            EzonGroup.EzonGroupHomePageModel info = EzonGroup.EzonGroupCreateOrUpdateRequest.parseFrom(call.body).getInfo();
            Account user = call.user();
            Team team = teams.get(info.getEzonGroupId());
            if (team == null) {
                team = new Team();
                team.page.setEzonGroupId(server.nextId()).setCreateDate(SECONDS.format(LocalDate.now().atStartOfDay()));
                team.members.put(user, EzonGroup.EzonGroupRole.Ezon_Group_Commander);
                teams.put(team.page.getEzonGroupId(), team);
            } else if (!manages(team, user)) {
                throw new Refused("Only the team's managers can change it");
            }
            ApiServer.copyFields(info, team.page, false);
            team.page.clearData();
            if (!info.getData().isEmpty()) {
                team.page.setLogoPath(server.fileUrl(server.keep(info.getData().toByteArray())));
            }
            return EzonGroup.EzonGroupCreateOrUpdateResponse.newBuilder().setIsSuccess(true).setEzonGroupId(team.page.getEzonGroupId());
        });
        server.routes.put("/ezonGroup/ezonGroupMineList", call -> {
            EzonGroup.EzonGroupMineListResponse.Builder reply = EzonGroup.EzonGroupMineListResponse.newBuilder();
            for (Team team : teams.values()) {
                if (isMember(team, call.user())) {
                    reply.addList(summary(team));
                }
            }
            return reply;
        });
        server.routes.put("/ezonGroup/searchEzonGroup", call -> {
            String name = EzonGroup.SearchEzonGroupRequest.parseFrom(call.body).getSearchName();
            EzonGroup.SearchEzonGroupResponse.Builder reply = EzonGroup.SearchEzonGroupResponse.newBuilder();
            teams.values().stream().filter(team -> team.page.getName().contains(name)).forEach(team -> reply.addList(summary(team)));
            return reply;
        });
        server.routes.put("/ezonGroup/getRecommendEzonGroup", call -> {
            EzonGroup.GetRecommendEzonGroupResponse.Builder reply = EzonGroup.GetRecommendEzonGroupResponse.newBuilder();
            for (Team team : teams.values()) {
                if (!team.members.containsKey(call.user())) {
                    reply.addList(summary(team));
                }
            }
            return reply;
        });
        server.routes.put("/ezonGroup/getEzonGroupHomePage", call -> EzonGroup.GetEzonGroupHomePageResponse.newBuilder()
                .setInfo(team(EzonGroup.GetEzonGroupHomePageRequest.parseFrom(call.body).getEzonGroupId()).page));
        server.routes.put("/ezonGroup/ezonGroupDetailMulti", call -> {
            Team team = team(EzonGroup.EzonGroupDetailRequest.parseFrom(call.body).getEzonGroupId());
            EzonGroup.EzonGroupRole role = team.members.getOrDefault(call.user(), EzonGroup.EzonGroupRole.Ezon_Group_Number);
            EzonGroup.EzonGroupInfo.Builder info = EzonGroup.EzonGroupInfo.newBuilder().setEzonGroupRoleId(role)
                    .setLogoPath(team.page.getLogoPath()).setSlogan(team.page.getSlogan()).setDescText(team.page.getDescText())
                    .setName(team.page.getName()).setTotalNum((int) team.members.values().stream().filter(r -> r != EzonGroup.EzonGroupRole.Ezon_Group_apply).count());
            if (isMember(team, call.user())) {
                info.setMyEzonGroupId(team.page.getEzonGroupId()).setUserEzonGroupId(team.page.getEzonGroupId()).setSignSettingInfo(team.sign);
                TeamMembers.offerCheckIn(team, call.user(), info);
            }
            return EzonGroup.EzonGroupDetailResponse.newBuilder().setEzonGroupInfo(info);
        });
        server.routes.put("/ezonGroup/ezonGroupApplyMulti", call -> {
            Team team = team(EzonGroup.EzonGroupApplyRequest.parseFrom(call.body).getEzonGroupId());
            team.members.putIfAbsent(call.user(), team.page.getNeedCheck() ? EzonGroup.EzonGroupRole.Ezon_Group_apply : EzonGroup.EzonGroupRole.Ezon_Group_Mass);
            team.applied.putIfAbsent(call.user(), SECONDS.format(LocalDateTime.now()));
            return EzonGroup.EzonGroupApplyResponse.newBuilder().setIsSuccess(true).setUserEzonGroupId(team.page.getEzonGroupId())
                    .setMessage(isMember(team, call.user()) ? "You joined the team" : "Asked to join; the team's managers will answer");
        });
        server.routes.put("/ezonGroup/ezonGroupCancelApply", call -> {
            team(EzonGroup.EzonGroupCancelApplyRequest.parseFrom(call.body).getUserEzonGroupId()).members
                    .remove(call.user(), EzonGroup.EzonGroupRole.Ezon_Group_apply);
            return EzonGroup.EzonGroupCancelApplyResponse.newBuilder().setIsSuccess(true).setMessage("Your request to join is withdrawn");
        });
        server.routes.put("/ezonGroup/ezonGroupExit", call -> {
            team(EzonGroup.EzonGroupExitRequest.parseFrom(call.body).getUserEzonGroupId()).members.remove(call.user());
            return EzonGroup.EzonGroupExitResponse.newBuilder().setIsSuccess(true).setMessage("You left the team");
        });
    }

    Team team(long id) throws Refused {
        Team team = teams.get(id);
        if (team == null) {
            throw new Refused("No such team");
        }
        return team;
    }

    static boolean isMember(Team team, Account user) {
        return team.members.containsKey(user) && team.members.get(user) != EzonGroup.EzonGroupRole.Ezon_Group_apply;
    }

    static boolean manages(Team team, Account user) {
        EzonGroup.EzonGroupRole role = team.members.get(user);
        return role == EzonGroup.EzonGroupRole.Ezon_Group_Commander || role == EzonGroup.EzonGroupRole.Ezon_Group_Admin;
    }

    private static EzonGroup.EzonGroupSummaryModel summary(Team team) {
        EzonGroup.EzonGroupSummaryModel.Builder summary = EzonGroup.EzonGroupSummaryModel.newBuilder();
        ApiServer.copyFields(team.page.build(), summary, false);
        for (Map.Entry<Account, EzonGroup.EzonGroupRole> member : team.members.entrySet()) {
            if (member.getValue() != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                if (member.getKey().info.getGender() == User.UserGender.female) {
                    summary.setFemaleNum(summary.getFemaleNum() + 1);
                } else {
                    summary.setMaleNum(summary.getMaleNum() + 1);
                }
            }
        }
        return summary.build();
    }

    private void plans() {
        server.routes.put("/training/userTrainingPlanSelect", call -> {
            Trainingplan.UserTrainingPlanSelectRequest request = Trainingplan.UserTrainingPlanSelectRequest.parseFrom(call.body);
            Account user = call.user();
            if (user.currentPlan != null && !request.getNeedExitCurrentTrainingPlan()) {
                return Trainingplan.UserTrainingPlanSelectResponse.newBuilder().setIsSuccess(false);
            }
            closePlan(user);
            LocalDate start = LocalDate.now();
            if (request.getTrainingPlanStartDate() == Trainingplan.TrainingPlanStartDate.tomorrow) {
                start = start.plusDays(1);
            } else if (request.getTrainingPlanStartDate() == Trainingplan.TrainingPlanStartDate.next_monday) {
                start = start.plusDays(8 - start.getDayOfWeek().getValue());
            }
            startPlan(user, request.getTrainingPlanId(), start, null);
            return Trainingplan.UserTrainingPlanSelectResponse.newBuilder().setIsSuccess(true);
        });
        // The custom plan (after the challenge) replaces the current one from today: the challenge's plan on the chosen training days.
        server.routes.put("/training/userTrainingPlanCustomSelect", call -> {
            Trainingplan.PreTPRequest request = Trainingplan.PreTPRequest.parseFrom(call.body);
            closePlan(call.user());
            startPlan(call.user(), catalogue.challengePlan, LocalDate.now(),
                    request.getIsDefaultPre() ? catalogue.planConfig.getSchedulingList() : request.getSchedulingList());
            return null;
        });
        // Edited days: each named mission moves to its date, its week and weekday with it; the days stay in date order.
        server.routes.put("/training/userTrainingMissionEdit", call -> {
            Trainingplan.UserTrainingPlanCurrent.Builder plan = call.user().currentPlan;
            if (plan == null) {
                throw new Refused("No current plan");
            }
            LocalDate start = LocalDate.parse(plan.getUserTrainingPlanInfo().getTrainPlan().getStartTime(), SECONDS);
            LocalDate monday = start.minusDays(start.getDayOfWeek().getValue() - 1);
            for (Trainingplan.UserTrainingMissionLite lite : Trainingplan.UserTrainingMissionEditRequest.parseFrom(call.body).getUserTrainingMissionLiteListList()) {
                for (Trainingplan.UserTrainingMission.Builder mission : plan.getUserTrainingMissionListBuilderList()) {
                    if (mission.getUserTrainingMissionId() == lite.getUserTrainingMissionId()) {
                        long days = ChronoUnit.DAYS.between(monday, LocalDate.parse(lite.getMissionDate(), DAYS));
                        mission.setMissionDate(lite.getMissionDate()).getTrainingMissionBuilder().setWeekSn((int) (days / 7) + 1).setWeekIndex((int) (days % 7) + 1);
                    }
                }
            }
            List<Trainingplan.UserTrainingMission> missions = new ArrayList<>(plan.getUserTrainingMissionListList());
            missions.sort(Comparator.comparing(Trainingplan.UserTrainingMission::getMissionDate));
            plan.clearUserTrainingMissionList().addAllUserTrainingMissionList(missions);
            return null;
        });
        // The home tab's plan: the current plan's next day to run from today on (none left: no data), and the
        // training effect of the user's newest sport that measured it.
        server.routes.put("/training/getUserTrainPlanProcess", call -> {
            Account user = call.user();
            Trainingplan.GetUserTrainPlanProcessResponse.Builder reply = Trainingplan.GetUserTrainPlanProcessResponse.newBuilder();
            Movement.UserTotalIndicator.Builder indicator = indicator(user);
            if (indicator.hasTrainingEffectData()) {
                reply.getTrainingStatusBuilder().setAerobicTe(indicator.getTrainingEffectData().getAerobicTe())
                        .setAnaerobicTe(indicator.getTrainingEffectData().getAnaerobicTe());
            }
            String today = DAYS.format(LocalDate.now());
            for (Trainingplan.UserTrainingMission mission : user.currentPlan == null ? List.<Trainingplan.UserTrainingMission>of()
                    : user.currentPlan.getUserTrainingMissionListList()) {
                Trainingplan.TrainingMissionNode node = mission.getTrainingMission().getMissionNodeListList().stream()
                        .filter(Trainingplan.TrainingMissionNode::getIsMainNode).findFirst().orElse(null);
                if (node != null && mission.getMissionDate().compareTo(today) >= 0 && mission.getCompleteTime().isEmpty()) {
                    // a race's distance (metres) and pace, another run's minutes and heart rate
                    reply.getDataBuilder().setColor(node.getColor()).setContent(node.getName()).setIsRace(node.getIsRace())
                            .setMainRepeat(mission.getTrainingMission().getMainRepeat())
                            .setMedalPath(user.currentPlan.getUserTrainingPlanInfo().getTrainPlan().getMedalPath())
                            .setMissionDataStr(mission.getMissionDate().substring(4, 6) + "-" + mission.getMissionDate().substring(6))
                            .setProgressValueMd(node.getIsRace() ? node.getDistance() : node.getMinute())
                            .setProgressValueHp(node.getIsRace() ? Math.round(node.getPace()) : node.getInitHr());
                    break;
                }
            }
            return reply;
        });
        server.routes.put("/training/userTrainingPlanCurrent", call -> {
            Account user = call.user();
            Trainingplan.UserTrainingPlanCurrentResponse.Builder reply = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder();
            if (user.currentPlan != null) {
                reply.setIsSuccess(true).setUserTrainingPlanCurrent(user.currentPlan);
            }
            return reply;
        });
        server.routes.put("/training/userTrainingPlanClose", call -> {
            Account user = call.user();
            long id = Trainingplan.UserTrainingPlanCloseRequest.parseFrom(call.body).getUserTrainingPlanId();
            boolean current = user.currentPlan != null && user.currentPlan.getUserTrainingPlanInfo().getUserTrainingPlanId() == id;
            if (current) {
                closePlan(user);
            }
            return Trainingplan.UserTrainingPlanCloseResponse.newBuilder().setIsSuccess(current);
        });
        server.routes.put("/training/userTrainingPlanHistoryList", call -> {
            Trainingplan.UserTrainingPlanResponse.Builder reply = Trainingplan.UserTrainingPlanResponse.newBuilder();
            call.user().planHistory.forEach(plan -> reply.addUserTrainingPlanHistoryList(plan.getUserTrainingPlanInfo().getTrainPlan()));
            return reply;
        });
        // A closed plan with its days.
        server.routes.put("/training/userTrainingPlanHistoryMission", call -> {
            long id = Trainingplan.UserTrainingPlanMissionRequest.parseFrom(call.body).getUserTrainingPlanId();
            Trainingplan.UserTrainingPlanMissionResponse.Builder reply = Trainingplan.UserTrainingPlanMissionResponse.newBuilder();
            call.user().planHistory.stream().filter(plan -> plan.getUserTrainingPlanInfo().getUserTrainingPlanId() == id)
                    .findFirst().ifPresent(reply::setUserTrainingPlanHistory);
            return reply;
        });
    }

    /**
     * A run (outdoor or indoor) on the day of a current plan's mission that is not a day off and not yet done completes it:
     * its time (the run's start) and the run's metaId; the weeks' counts of done days and the plan's percentage of its runs follow.
     */
    private static void completeMission(Trainingplan.UserTrainingPlanCurrent.Builder plan, Movement.MovementInfo.Builder run) {
        Trainingplan.UserTrainingMission.Builder done = plan == null ? null : plan.getUserTrainingMissionListBuilderList().stream()
                .filter(mission -> mission.getMissionDate().equals(run.getStartTime().substring(0, 8))
                        && !mission.getTrainingMission().getDayoff() && mission.getCompleteTime().isEmpty())
                .findFirst().orElse(null);
        if (done == null) {
            return;
        }
        done.setCompleteTime(run.getStartTime()).setMetaId(run.getMetaId());
        int runs = 0;
        Map<Integer, Integer> weeks = new HashMap<>();
        for (Trainingplan.UserTrainingMission mission : plan.getUserTrainingMissionListList()) {
            runs += mission.getTrainingMission().getDayoff() ? 0 : 1;
            if (!mission.getCompleteTime().isEmpty()) {
                weeks.merge(mission.getTrainingMission().getWeekSn(), 1, Integer::sum);
            }
        }
        for (Trainingplan.UserTrainingWeekly.Builder week : plan.getWeeklyListBuilderList()) {
            week.setHaveTrainingNum(weeks.getOrDefault(week.getWeekSn(), 0));
        }
        double pct = 100.0 * weeks.values().stream().mapToInt(Integer::intValue).sum() / runs;
        plan.setCompletePct(pct).getUserTrainingPlanInfoBuilder().getTrainPlanBuilder().setCompletePct(pct);
    }

    private void startPlan(Account user, int planId, LocalDate start, List<Boolean> days) {
        long id = server.nextId();
        user.currentPlan = Trainingplan.UserTrainingPlanCurrent.newBuilder();
        user.currentPlan.getUserTrainingPlanInfoBuilder().setUserTrainingPlanId(id).getTrainPlanBuilder()
                .setId(planId).setUserTrainingPlanId(id).setStartTime(SECONDS.format(start.atStartOfDay()));
        catalogue.schedule(user.currentPlan, start, days);
    }

    private static void closePlan(Account user) {
        if (user.currentPlan != null) {
            user.currentPlan.getUserTrainingPlanInfoBuilder().getTrainPlanBuilder().setEndTime(SECONDS.format(LocalDate.now().atStartOfDay()));
            user.planHistory.add(0, user.currentPlan.build());
            user.currentPlan = null;
        }
    }

    private void posts() {
        server.routes.put("/race/postThought", call -> {
            Race.PostThoughtRequest request = Race.PostThoughtRequest.parseFrom(call.body);
            Account user = call.user();
            long id = server.nextId();
            Race.RunnerThoughtModel.Builder post = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(id)
                    .setUserId(user.id).setUserName(user.info.getNickName()).setUserIconPath(user.info.getIcon().getSmallPath())
                    .setCreateTime(SHOWN.format(LocalDateTime.now())).setDescription(request.getFeel());
            for (byte[] file : call.files.values()) {
                String url = server.fileUrl(server.keep(file));
                if (request.getMediaType() == Race.EzonMediaType.media_video) {
                    post.setVideoPath(url);
                } else {
                    // The picture's size, by which the post lists lay it out.
                    BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file));
                    post.addPictureListBuilder().setPath(url).setWidth(picture == null ? 0 : picture.getWidth())
                            .setHeight(picture == null ? 0 : picture.getHeight());
                }
            }
            posts.add(post);
            postRace.put(id, request.getRaceCalenderId());
            postTime.put(id, server.now());
            return Race.PostThoughtResponse.newBuilder().setIsSuccess(true);
        });
        // A race's posts, newest first, a page of getSize older than updateTime (the last page's oldest post).
        server.routes.put("/race/getRunnerMienList", call -> {
            Race.GetRunnerMienListRequest request = Race.GetRunnerMienListRequest.parseFrom(call.body);
            Race.GetRunnerMienListResponse.Builder reply = Race.GetRunnerMienListResponse.newBuilder().setIsEnd(true);
            int size = request.getGetSize() > 0 ? request.getGetSize() : 20;
            int pictures = 0;
            for (int i = posts.size() - 1; i >= 0; i--) {
                Race.RunnerThoughtModel.Builder post = posts.get(i);
                if (postRace.get(post.getRaceRunnerThought()) != request.getRaceCalenderId()
                        || request.getIsJustMe() && post.getUserId() != call.user().id) {
                    continue;
                }
                pictures += post.getPictureListCount();
                long time = postTime.get(post.getRaceRunnerThought());
                if (request.getUpdateTime() != 0 && time >= request.getUpdateTime()) {
                    continue;
                }
                if (reply.getThoughtListCount() == size) {
                    reply.setIsEnd(false);
                } else {
                    reply.addThoughtList(shown(post, call.user())).setUpdateTime(time);
                }
            }
            return reply.setPicturesCount(String.valueOf(pictures)).setHasCompleted(!marathonRuns(call.user(), request.getRaceCalenderId()).isEmpty());
        });
        // The marathon's route as its runner ran it, under the pictures posted about it.
        server.routes.put("/race/getRunnerMienGpsLocation", call -> {
            Race.GetRunnerMienGpsLocationRequest request = Race.GetRunnerMienGpsLocationRequest.parseFrom(call.body);
            Race.RaceCalenderModel marathon = catalogue.marathon(request.getRaceCalenderId());
            if (marathon == null) {
                throw new Refused("No such marathon");
            }
            Race.GetRunnerMienGpsLocationResponse.Builder reply = Race.GetRunnerMienGpsLocationResponse.newBuilder()
                    .setMtitle(marathon.getTitle()).setStitle(marathon.getCity()).setShareTitle(marathon.getTitle());
            for (Movement.MovementData run : marathonRuns(call.user(), marathon.getRaceCalenderId())) {
                reply.addAllLocList(run.getLocListList());
            }
            for (Race.RunnerThoughtModel.Builder post : posts) {
                if (postRace.get(post.getRaceRunnerThought()) == marathon.getRaceCalenderId()
                        && (!request.getIsJustMe() || post.getUserId() == call.user().id)) {
                    post.getPictureListList().forEach(picture -> reply.addUserPictureList(picture.getPath()));
                }
            }
            return reply;
        });
        server.routes.put("/race/getRunnerMienDetail", call -> {
            long id = Race.GetRunnerMienDetailRequest.parseFrom(call.body).getRaceRunnerThought();
            return Race.GetRunnerMienDetailResponse.newBuilder().setThoughtDetail(shown(post(id), call.user()));
        });
        server.routes.put("/race/operateUserComment", call -> {
            Race.OperateUserCommentRequest request = Race.OperateUserCommentRequest.parseFrom(call.body);
            Account user = call.user();
            long id = server.nextId();
            long now = System.currentTimeMillis();
            // a marathon post's comments are read as yyyyMMddHHmm, the chat's and a training camp's as MMddHHmm
            DateTimeFormatter shown = request.getEventType() == Race.ThumbUpEventType.event_runner_mien ? MINUTES : DAY_MINUTES;
            Race.CommentInfoModel.Builder comment = Race.CommentInfoModel.newBuilder().setUserCommentId(id)
                    .setFromUserId(user.id).setUserName(user.info.getNickName()).setUserIconPath(user.info.getIcon().getSmallPath())
                    .setContent(request.getContent()).setTargetUserId(request.getTargetUserId())
                    .setParentCommentId(request.getParentCommentId()).setRootId(request.getRootId())
                    .setCommentTimeStamp(now).setCommentTime(shown.format(Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault())));
            for (Race.CommentInfoModel.Builder parent : comments) {
                if (parent.getUserCommentId() == request.getParentCommentId()) {
                    comment.setTargetUserName(parent.getUserName());
                }
            }
            comments.add(comment);
            commentEvent.put(id, request.getEventTypeValue() * 1_000_000_000_000L + request.getCommentEventId());
            return Race.OperateUserCommentResponse.newBuilder().setIsSuccess(true).setUserCommentId(id);
        });
        // The comments on one event (under one parent), oldest first, newer than updateTime when isBiggerTimestamp.
        server.routes.put("/race/getUserCommentList", call -> {
            Race.GetUserCommentListRequest request = Race.GetUserCommentListRequest.parseFrom(call.body);
            long event = request.getEventTypeValue() * 1_000_000_000_000L + request.getCommentEventId();
            Race.GetUserCommentListResponse.Builder reply = Race.GetUserCommentListResponse.newBuilder().setIsEnd(true);
            for (Race.CommentInfoModel.Builder comment : comments) {
                if (commentEvent.get(comment.getUserCommentId()) == event && comment.getParentCommentId() == request.getParentCommentId()
                        && (request.getUpdateTime() == 0 || (request.getIsBiggerTimestamp()
                        ? comment.getCommentTimeStamp() > request.getUpdateTime() : comment.getCommentTimeStamp() < request.getUpdateTime()))) {
                    long[] like = likes(Race.ThumbUpEventType.event_User_comment_VALUE * 1_000_000_000_000L + comment.getUserCommentId(), call.user());
                    reply.addCommentList(comment.clone().setThumbCount((int) like[0]).setUserThumbUpId(like[1]))
                            .setUpdateTime(comment.getCommentTimeStamp());
                }
            }
            return reply;
        });
        server.routes.put("/race/updateUserComment", call -> {
            long id = Race.UpdateUserCommentRequest.parseFrom(call.body).getUserCommentId();
            long user = call.user().id;
            boolean removed = comments.removeIf(comment -> comment.getUserCommentId() == id && comment.getFromUserId() == user);
            return Race.UpdateUserCommentResponse.newBuilder().setIsSuccess(removed);
        });
        server.routes.put("/race/updateRunnerMien", call -> { // deletes one's own post
            long id = Race.UpdateRunnerMienRequest.parseFrom(call.body).getRaceRunnerThought();
            long user = call.user().id;
            if (!posts.removeIf(post -> post.getRaceRunnerThought() == id && post.getUserId() == user)) {
                throw new Refused("No such post");
            }
            return Race.PostThoughtResponse.newBuilder().setIsSuccess(true);
        });
        // A like (isThumbed) of a post, comment or board entry (raceRunnerThought, by eventType) answers its id; else userThumbUpId is taken back.
        server.routes.put("/race/updateThumb", call -> {
            Race.UpdateThumbRequest request = Race.UpdateThumbRequest.parseFrom(call.body);
            Account user = call.user();
            if (!request.getIsThumbed()) {
                if (likes.containsKey(request.getUserThumbUpId()) && likes.get(request.getUserThumbUpId()).user == user) {
                    likes.remove(request.getUserThumbUpId());
                }
                return null;
            }
            long event = request.getEventTypeValue() * 1_000_000_000_000L + request.getRaceRunnerThought();
            long id = likes(event, user)[1];
            if (id == 0) {
                Like like = new Like();
                like.event = event;
                like.owner = request.getTargetUserId();
                like.time = server.now();
                like.user = user;
                likes.put(id = server.nextId(), like);
            }
            return Race.UpdateThumbResponse.newBuilder().setUserThumbUpId(id);
        });
        // A post's likes, newest first, a page of 20 older than updateTime; userId is the post's owner, who may thank them.
        server.routes.put("/race/getPraiseList", call -> {
            Race.ThoughtPraiseListRequest request = Race.ThoughtPraiseListRequest.parseFrom(call.body);
            Race.ThoughtPraiseListResponse.Builder reply = Race.ThoughtPraiseListResponse.newBuilder().setIsEnd(true)
                    .setUserId(post(request.getRaceRunnerThought()).getUserId());
            List<Map.Entry<Long, Like>> newest = new ArrayList<>(likes.entrySet());
            Collections.reverse(newest);
            for (Map.Entry<Long, Like> entry : newest) {
                Like like = entry.getValue();
                if (like.event != request.getRaceRunnerThought() || request.getUpdateTime() != 0 && like.time >= request.getUpdateTime()) {
                    continue;
                }
                if (reply.getPictureListCount() == 20) {
                    reply.setIsEnd(false);
                    break;
                }
                reply.addPictureListBuilder().setUserId(like.user.id).setUserName(like.user.info.getNickName())
                        .setUserIconPath(like.user.info.getIcon().getSmallPath()).setIsFemale(like.user.info.getGender() == User.UserGender.female)
                        .setPraiseTime(SHOWN.format(Instant.ofEpochMilli(like.time).atZone(ZoneId.systemDefault())))
                        .setHaveThank(like.thanked).setUserThumbUpId(entry.getKey());
                reply.setUpdateTime(like.time);
            }
            return reply;
        });
        server.routes.put("/race/thankToThumbUp", call -> {
            Like like = likes.get(Race.ThankToThumbUpRequest.parseFrom(call.body).getUserThumbUpId());
            boolean mine = like != null && like.owner == call.user().id;
            if (mine) {
                like.thanked = true;
            }
            return Race.ThankToThumbUpResponse.newBuilder().setIsSuccess(mine);
        });
    }

    /** How many like the event, and the reader's own like's id (0: none). */
    private long[] likes(long event, Account reader) {
        long[] counted = new long[2];
        likes.forEach((id, like) -> {
            if (like.event == event) {
                counted[0]++;
                counted[1] = like.user == reader ? id : counted[1];
            }
        });
        return counted;
    }

    /** A post as the reader sees it: its comments counted, its likes counted with their icons, and the reader's own like. */
    private Race.RunnerThoughtModel shown(Race.RunnerThoughtModel.Builder post, Account reader) {
        long id = post.getRaceRunnerThought();
        long[] like = likes(id, reader);
        Race.RunnerThoughtModel.Builder shown = post.clone().setThumbCount((int) like[0]).setIsThumbed(like[1] != 0)
                .setUserThumbUpId(like[1]).setCommentNum((int) comments.stream().filter(comment -> commentEvent.get(comment.getUserCommentId()) == id).count());
        likes.values().stream().filter(liked -> liked.event == id).forEach(liked -> shown.addThumbUserIcon(liked.user.info.getIcon().getSmallPath()));
        return shown.build();
    }

    /** The user's runs (not deleted) that were taken as that marathon. */
    private static List<Movement.MovementData> marathonRuns(Account user, long marathonId) {
        List<Movement.MovementData> runs = new ArrayList<>();
        for (Movement.MovementInfo.Builder info : user.movements) {
            Movement.MovementData data = user.movementData.get(info.getId());
            if (!info.getIsDelete() && data != null && data.getRcPopup().getRaceCalendarId() == marathonId) {
                runs.add(data);
            }
        }
        return runs;
    }

    private Race.RunnerThoughtModel.Builder post(long id) throws Refused {
        for (Race.RunnerThoughtModel.Builder post : posts) {
            if (post.getRaceRunnerThought() == id) {
                return post;
            }
        }
        throw new Refused("No such post");
    }

    private static List<Integer> range(List<Integer> values) {
        return values.isEmpty() ? List.of() : List.of(Collections.min(values), Collections.max(values));
    }
}
