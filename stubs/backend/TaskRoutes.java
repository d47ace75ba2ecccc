package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in backend's catalogue (seed.json: banners, icons, tasks) and the task lifecycle of each
 * user: join, give up, submit screenshots for review, and the staff's review, which credits the
 * commission to the user's account.
 */
class TaskRoutes {

    static final long DAY = 24 * 3600 * 1000L;

    private final StandInServer server;
    final JsonObject seed;
    private final long startTime = System.currentTimeMillis();
    private final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
    final Map<Long, Join> joins = new LinkedHashMap<>();
    final Map<Long, Audit> audits = new LinkedHashMap<>();
    private long nextId = 1;

    /** A user's sign-up for a task; status 1 joined, 2 given up. */
    static class Join {
        long id;
        long userId;
        long taskId;
        int status = 1;
        long time;
        long deadline;
    }

    /** One submission for review; status 1 pending, 2 approved, 3 rejected. */
    static class Audit {
        long id;
        Join join;
        int status = 1;
        String images;
        String text;
        long uploadTime;
        long auditTime;
        String remark = "";
        int allowUpdate = 1;
    }

    TaskRoutes(StandInServer server) {
        this.server = server;
        try (InputStream in = TaskRoutes.class.getResourceAsStream("seed.json")) {
            String text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", server.baseUrl());
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement task : seed.getAsJsonArray("tasks")) {
            JsonObject t = task.getAsJsonObject();
            t.addProperty("status", 2);
            t.addProperty("start_time", startTime - DAY);
            t.addProperty("end_time", startTime + t.get("days_left").getAsLong() * DAY);
            tasks.put(t.get("id").getAsLong(), t);
        }
        for (Map.Entry<String, JsonElement> banners : seed.getAsJsonObject("banners").entrySet()) {
            for (JsonElement banner : banners.getValue().getAsJsonArray()) {
                banner.getAsJsonObject().addProperty("start_time", startTime - DAY);
                banner.getAsJsonObject().addProperty("end_time", startTime + 365 * DAY);
            }
            server.route("v1/banner/" + banners.getKey() + "/query", false, call -> banners.getValue());
        }
        server.route("v1/icon/index/query", true, call -> seed.get("icons"));
        listRoute("simple", false, t -> flag(t, "simple_flag"));
        listRoute("new", false, t -> flag(t, "new_flag"));
        listRoute("high_volume", false, t -> flag(t, "high_volume_flag"));
        listRoute("hot", false, t -> flag(t, "hot_flag"));
        listRoute("welfare", false, t -> flag(t, "welfare_flag"));
        listRoute("new_user", true, t -> flag(t, "new_user_flag"));
        server.route("v1/task/task_category/list", false, call ->
                page(call, filter(t -> call.string("category_code").equals(t.get("category_code").getAsString()), null)));
        server.route("v1/task/detail/query", true, call -> taskFor(task(call.number("id")), call.user));
        server.route("v1/task/user/join/save", true, this::join);
        server.route("v1/task/user/giveup/save", true, call -> {
            Join join = ownJoin(call);
            join.status = 2;
            return null;
        });
        server.route("v1/task/user/submit/save", true, this::submit);
        server.route("v1/task/user/submit/list", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (Audit audit : audits.values()) {
                if (audit.join.userId == call.user.union_id && audit.join.taskId == call.number("task_id")) {
                    rows.add(0, withAudit(taskFor(task(audit.join.taskId), call.user), audit));
                }
            }
            return page(call, rows);
        });
        server.route("v1/task/user/start/list", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject task : tasks.values()) {
                Join join = currentJoin(call.user.union_id, task.get("id").getAsLong());
                Audit audit = join == null ? null : latestAudit(join);
                if (join != null && join.status == 1 && (audit == null || audit.status != 2)) rows.add(taskFor(task, call.user));
            }
            return page(call, rows);
        });
        server.route("v1/task/earn/category/query", false, call -> seed.get("categories"));
        for (String path : new String[]{"smart", "publicity", "college"}) {
            server.route("v1/share/" + path + "/list", true, call -> page(call, posts(path)));
        }
        server.route("v1/thirdparty/h5/link", false, call -> {
            JsonElement link = seed.getAsJsonObject("h5_links").get(call.string("channel_code"));
            if (link == null) throw new StandInServer.ApiError("1002", "没有这个渠道");
            return link.getAsString();
        });
        server.route("v1/video/user/start/save", true, this::startVideo);
        server.route("v1/video/user/end/save", true, this::endVideo);
        // The backend's staff review a submission: {"audit_id":1, "approve":true} or with
        // "approve":false, a "remark" and "allow_update_flag" (1 lets the user upload again).
        server.route("admin/audit/review", false, call -> {
            Audit audit = audits.get(call.number("audit_id"));
            if (audit == null) throw new StandInServer.ApiError("1002", "没有这条审核");
            boolean approve = call.body.get("approve").getAsBoolean();
            audit.status = approve ? 2 : 3;
            audit.auditTime = System.currentTimeMillis();
            audit.remark = call.string("remark");
            audit.allowUpdate = approve ? 2 : (int) Math.max(call.number("allow_update_flag"), 1);
            if (approve) {
                JsonObject task = tasks.get(audit.join.taskId);
                boolean cash = task.get("commission_type").getAsInt() == 1;
                server.users.get(audit.join.userId).credit(task.get("name").getAsString(),
                        cash ? task.get("commission").getAsInt() : 0,
                        cash ? 0 : task.get("commission_virtual").getAsInt());
            }
            return null;
        });
    }

    private static boolean flag(JsonObject task, String name) {
        return task.has(name) && task.get(name).getAsInt() == 1;
    }

    private void listRoute(String path, boolean needsUser, Predicate<JsonObject> filter) {
        server.route("v1/task/" + path + "/list", needsUser, call -> page(call, filter(filter, call.user)));
    }

    private List<Object> filter(Predicate<JsonObject> filter, StandInServer.User user) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject task : tasks.values()) {
            if (filter.test(task)) rows.add(taskFor(task, user));
        }
        return rows;
    }

    /** One page of rows: current_page counts from 1. */
    static Map<String, Object> page(StandInServer.Call call, List<?> rows) {
        int size = (int) Math.max(call.number("page_size"), 1);
        int current = (int) Math.max(call.number("current_page"), 1);
        int from = Math.min((current - 1) * size, rows.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total_count", rows.size());
        page.put("current_page", current);
        page.put("page_size", size);
        page.put("total_page", (rows.size() + size - 1) / size);
        page.put("rows", rows.subList(from, Math.min(from + size, rows.size())));
        return page;
    }

    private JsonObject task(long id) {
        JsonObject task = tasks.get(id);
        if (task == null) throw new StandInServer.ApiError("1002", "任务不存在");
        return task;
    }

    private Join currentJoin(long userId, long taskId) {
        Join current = null;
        for (Join join : joins.values()) {
            if (join.userId == userId && join.taskId == taskId) current = join;
        }
        return current;
    }

    private Audit latestAudit(Join join) {
        Audit latest = null;
        for (Audit audit : audits.values()) {
            if (audit.join == join) latest = audit;
        }
        return latest;
    }

    private int joinCount(long taskId) {
        int count = 0;
        for (Join join : joins.values()) {
            if (join.taskId == taskId && join.status == 1) count++;
        }
        return count;
    }

    /** The task as the user sees it: counts, and their own join and audit state. */
    private JsonObject taskFor(JsonObject task, StandInServer.User user) {
        JsonObject out = task.deepCopy();
        long id = task.get("id").getAsLong();
        int joined = joinCount(id);
        out.addProperty("join_num", joined);
        out.addProperty("remain_num", Math.max(task.get("limit_num").getAsInt() - joined, 0));
        Join join = user == null ? null : currentJoin(user.union_id, id);
        out.addProperty("join_status", join == null ? -1 : join.status);
        if (join != null) {
            out.addProperty("join_id", join.id);
            out.addProperty("join_time", join.time);
            out.addProperty("remain_timestamp", Math.max(join.deadline - System.currentTimeMillis(), 0));
            Audit audit = latestAudit(join);
            if (audit != null) withAudit(out, audit);
        }
        return out;
    }

    private static JsonObject withAudit(JsonObject task, Audit audit) {
        task.addProperty("audit_id", audit.id);
        task.addProperty("audit_status", audit.status);
        task.addProperty("audit_upload_image_urls", audit.images);
        task.addProperty("upload_text", audit.text);
        task.addProperty("audit_upload_time", audit.uploadTime);
        task.addProperty("audit_time", audit.auditTime);
        task.addProperty("remark", audit.remark);
        task.addProperty("allow_update_flag", audit.allowUpdate);
        return task;
    }

    private Object join(StandInServer.Call call) {
        JsonObject task = task(call.number("task_id"));
        long taskId = task.get("id").getAsLong();
        Join current = currentJoin(call.user.union_id, taskId);
        if (current != null && current.status == 1) throw new StandInServer.ApiError("2001", "已报名该任务");
        if (joinCount(taskId) >= task.get("limit_num").getAsInt()) throw new StandInServer.ApiError("2002", "任务名额已满");
        Join join = new Join();
        join.id = nextId++;
        join.userId = call.user.union_id;
        join.taskId = taskId;
        join.time = System.currentTimeMillis();
        join.deadline = join.time + task.get("upload_minutes").getAsLong() * 60000;
        joins.put(join.id, join);
        return null;
    }

    private Join ownJoin(StandInServer.Call call) {
        Join join = joins.get(call.number("join_id"));
        if (join == null || join.userId != call.user.union_id) throw new StandInServer.ApiError("2003", "没有报名该任务");
        return join;
    }

    /** A new submission, or with "id" the given submission edited and back to pending. */
    private Object submit(StandInServer.Call call) {
        Join join = ownJoin(call);
        if (join.status != 1) throw new StandInServer.ApiError("2004", "任务已放弃");
        // One screenshot for each sample image.
        if (count(call.string("upload_image_urls")) < count(tasks.get(join.taskId).get("audit_image_urls").getAsString())) {
            throw new StandInServer.ApiError("2006", "请按示例图上传全部截图");
        }
        Audit audit;
        if (call.body.has("id") && call.number("id") != 0) {
            audit = audits.get(call.number("id"));
            if (audit == null || audit.join != join) throw new StandInServer.ApiError("1002", "没有这条审核");
            audit.status = 1;
        } else {
            if (System.currentTimeMillis() > join.deadline) throw new StandInServer.ApiError("2005", "任务已超时");
            audit = new Audit();
            audit.id = nextId++;
            audit.join = join;
            audits.put(audit.id, audit);
        }
        StandInServer.log("submission: audit_id " + audit.id + ", task " + join.taskId + ", user " + join.userId);
        audit.images = call.string("upload_image_urls");
        audit.text = call.string("upload_text");
        audit.uploadTime = System.currentTimeMillis();
        return null;
    }

    private static int count(String commaList) {
        int count = 0;
        for (String item : commaList.split(",")) {
            if (!item.trim().isEmpty()) count++;
        }
        return count;
    }

    /** The share circle's posts of one list, newest first. */
    private List<Object> posts(String path) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject().deepCopy();
            if (!post.remove("path").getAsString().equals(path)) continue;
            post.addProperty("create_time", startTime - post.remove("days_ago").getAsLong() * DAY);
            post.addProperty("status", 1);
            rows.add(post);
        }
        return rows;
    }

    /**
     * A reward video: while the cooldown after the last reward runs, remain_time (seconds) and no
     * video; otherwise a new video join on the next ad channel in turn.
     */
    private Object startVideo(StandInServer.Call call) {
        JsonObject video = seed.getAsJsonObject("video");
        StandInServer.User user = call.user;
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("video_name", video.get("video_name").getAsString());
        long remain = (user.videoCooldownUntil - System.currentTimeMillis() + 999) / 1000;
        if (remain > 0) {
            start.put("remain_time", remain);
            return start;
        }
        JsonArray channels = video.getAsJsonArray("channels");
        JsonObject channel = channels.get(user.videoJoins.size() % channels.size()).getAsJsonObject();
        String joinId = "v" + nextId++;
        user.videoJoins.put(joinId, false);
        start.put("channel_code", channel.get("channel_code").getAsString());
        start.put("video_position_code", channel.get("video_position_code").getAsString());
        start.put("video_join_id", joinId);
        start.put("remain_time", 0);
        return start;
    }

    /** The end of a watched video: its coins, once per video join, then the cooldown starts. */
    private Object endVideo(StandInServer.Call call) {
        JsonObject video = seed.getAsJsonObject("video");
        StandInServer.User user = call.user;
        Boolean credited = user.videoJoins.get(call.string("video_join_id"));
        if (credited == null) throw new StandInServer.ApiError("3001", "没有这次观看");
        if (credited) throw new StandInServer.ApiError("3002", "奖励已领取");
        user.videoJoins.put(call.string("video_join_id"), true);
        int coins = video.get("commission_virtual").getAsInt();
        user.credit(video.get("video_name").getAsString(), 0, coins);
        user.videoCooldownUntil = System.currentTimeMillis() + server.settings.get("video_cooldown_seconds").getAsLong() * 1000;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("video_name", video.get("video_name").getAsString());
        reward.put("commission_virtual", String.valueOf(coins));
        return reward;
    }

    /** Cash commissions of the user's submissions still pending review, uploaded since the time. */
    int pendingCommission(StandInServer.User user, long since) {
        int sum = 0;
        for (Audit audit : audits.values()) {
            JsonObject task = tasks.get(audit.join.taskId);
            if (audit.join.userId == user.union_id && audit.status == 1 && audit.uploadTime >= since
                    && task.get("commission_type").getAsInt() == 1) {
                sum += task.get("commission").getAsInt();
            }
        }
        return sum;
    }

    /** Whether the user has joined a new-user task that is not approved yet. */
    boolean hasUnfinishedNewUserTask(StandInServer.User user) {
        for (Join join : joins.values()) {
            Audit audit = latestAudit(join);
            if (join.userId == user.union_id && join.status == 1 && flag(tasks.get(join.taskId), "new_user_flag")
                    && (audit == null || audit.status != 2)) {
                return true;
            }
        }
        return false;
    }
}
