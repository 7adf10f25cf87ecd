// Part of the stand-in for the shop's back end: articles, activities, comments, praise, explain pages, system messages, feedback, reports, questions and uploads.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Handler;
import shopserver.ShopServer.Reject;
import shopserver.ShopServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.Db.*;

class Content {
    static final String ACTIVITY = "activityID activityTitle startTime endTime viewNum videoImg videoUrl addTime dealState";

    static void register(Map<String, Handler> m, Db db) {
        // ---- articles ----
        m.put("articlelist", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : db.table("articles")) all.add(articleBrief(db, a));
            all.sort(Comparator.comparing((JsonObject a) -> s(a, "isTop")).reversed().thenComparing(a -> -toLong(s(a, "addTime"), 0)));
            return r.paged(all);
        });
        m.put("articlemodel", r -> {
            JsonObject u = r.optUser(), a = db.find("articles", "articleID", r.p("article_id"));
            if (a == null) throw new Reject("文章不存在");
            if (r.page() == 1) a.addProperty("viewNum", String.valueOf(toInt(s(a, "viewNum"), 0) + 1));
            JsonObject o = articleBrief(db, a);
            o.addProperty("articleContent", s(a, "articleContent"));
            o.addProperty("isPraise", praised(db, "1", s(a, "articleID"), u));
            o.addProperty("shartTitle", s(a, "articleTitle"));
            o.addProperty("shartConent", s(a, "brieflyTitle"));
            o.addProperty("shareUrl", db.baseUrl + "/uploads/seed/article-" + s(a, "articleID") + ".png");
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : db.where("articleComments", c -> s(c, "targetID").equals(s(a, "articleID")) && "0".equals(s(c, "postID")))) {
                top.add(comment(db, "articleComments", c, u, "2", "commentID"));
            }
            o.add("commentList", r.paged(top));
            return o;
        });
        m.put("articlecommentmodel", r -> {
            JsonObject u = r.optUser(), c = db.find("articleComments", "commentID", r.p("comment_id"));
            if (c == null) throw new Reject("评论不存在");
            JsonObject o = comment(db, "articleComments", c, u, "2", "commentID");
            JsonObject a = db.find("articles", "articleID", s(c, "targetID"));
            o.addProperty("shareTitle", s(a, "articleTitle"));
            o.addProperty("shareContent", s(c, "commentContent"));
            o.addProperty("shareUrl", db.baseUrl + "/uploads/seed/article-" + s(a, "articleID") + ".png");
            o.addProperty("articleID", s(a, "articleID"));
            o.add("lsComment", r.paged(replies(db, "articleComments", s(c, "commentID"), u, "2", "commentID")));
            return o;
        });
        m.put("addarticlecomment", r -> {
            JsonObject u = r.user();
            if (db.find("articles", "articleID", r.p("article_id")) == null) throw new Reject("文章不存在");
            return addComment(db, r, u, "articleComments", r.p("article_id"), "commentID");
        });
        m.put("delarticlecomment", r -> deleteComment(db, r, "articleComments", r.p("comment_id")));
        m.put("addordelpraiserecord", r -> {
            JsonObject u = r.user();
            String type = r.p("praise_type"), id = r.p("key_id");
            String[] target = new String[]{"", "articles articleID", "articleComments commentID", "activities activityID", "activityComments commentID"}[Math.max(0, Math.min(4, toInt(type, 0)))].split(" ");
            if (target.length < 2 || db.find(target[0], target[1], id) == null) throw new Reject("点赞对象不存在");
            String key = type + ":" + id + ":" + s(u, "userToken");
            if ("1".equals(r.p("mark_type"))) {
                if (!db.praises.add(key)) throw new Reject("您已经点过赞了");
                r.msg = "点赞成功";
            } else {
                if (!db.praises.remove(key)) throw new Reject("您还没有点赞");
                r.msg = "已取消点赞";
            }
            return obj("praiseNum", praiseCount(db, type, id, db.find(target[0], target[1], id)), "isPraise", praised(db, type, id, u));
        });

        // ---- activities ----
        m.put("activitylist", r -> {
            String mark = r.p("mark_type");
            long now = System.currentTimeMillis();
            List<JsonObject> rows;
            JsonObject u;
            if (List.of("3", "4", "5", "6").contains(mark)) {
                u = r.user();
                rows = db.where("activities", a -> {
                    if (!s(a, "userToken").equals(s(u, "userToken"))) return false;
                    if ("6".equals(mark)) return !"2".equals(s(a, "dealState"));
                    if (!"2".equals(s(a, "dealState"))) return false;
                    long start = toLong(s(a, "startTime"), 0), end = toLong(s(a, "endTime"), Long.MAX_VALUE);
                    return "3".equals(mark) ? now < start : "4".equals(mark) ? now >= start && now <= end : now > end;
                });
            } else {
                u = r.optUser();
                rows = db.where("activities", a -> "2".equals(s(a, "dealState")) && Shop.inCity(db, a, r.p("city_id")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : rows) out.add(play(db, a, u));
            return r.paged(out);
        });
        m.put("activitydetail", r -> {
            JsonObject u = r.optUser(), a = db.find("activities", "activityID", r.p("activity_id"));
            if (a == null || (!"2".equals(s(a, "dealState")) && (u == null || !s(u, "userToken").equals(s(a, "userToken"))))) throw new Reject("活动不存在");
            if ("1".equals(r.p("mark_type"))) a.addProperty("viewNum", String.valueOf(toInt(s(a, "viewNum"), 0) + 1));
            JsonObject o = play(db, a, u);
            o.addProperty("noPassReason", s(a, "noPassReason"));
            o.addProperty("cityID", s(a, "cityID"));
            o.addProperty("cityName", s(a, "cityName"));
            return o;
        });
        m.put("addoreditactivity", r -> {
            JsonObject u = r.user();
            boolean edit = !r.p("activity_id").isEmpty() && !"0".equals(r.p("activity_id"));
            JsonObject a;
            if (edit) {
                a = db.find("activities", "activityID", r.p("activity_id"));
                if (a == null || !s(a, "userToken").equals(s(u, "userToken"))) throw new Reject("活动不存在");
            } else {
                a = obj("activityID", db.nextId("activities"), "userToken", s(u, "userToken"), "viewNum", "0", "addTime", now());
            }
            if (r.p("activity_title").isEmpty()) throw new Reject("请输入活动标题");
            if (r.p("video_url").isEmpty()) throw new Reject("请上传活动视频");
            long start = toLong(r.p("start_time"), -1), end = toLong(r.p("end_time"), -1);
            if (start >= 0 && end >= 0 && end < start) throw new Reject("结束时间不能早于开始时间");
            JsonObject city = db.find("regions", "regionID", r.p("city_id"));
            a.addProperty("activityTitle", r.p("activity_title"));
            a.addProperty("videoImg", r.p("video_img"));
            a.addProperty("videoUrl", r.p("video_url"));
            a.addProperty("startTime", start >= 0 ? String.valueOf(start) : now());
            a.addProperty("endTime", end >= 0 ? String.valueOf(end) : String.valueOf(System.currentTimeMillis() + 7 * 86_400_000L));
            a.addProperty("cityID", city == null ? "" : r.p("city_id"));
            a.addProperty("cityName", city == null ? r.p("city_name") : s(city, "regionName"));
            // a new or edited activity waits under review ("1") until ShopServer.review passes ("2") or rejects ("3") it
            a.addProperty("dealState", "1");
            a.addProperty("noPassReason", "");
            if (!edit) db.insert("activities", a);
            r.msg = "提交成功，请等待审核";
            return pick(a, "activityID dealState");
        });
        m.put("delactivity", r -> {
            JsonObject u = r.user(), a = db.find("activities", "activityID", r.p("activity_id"));
            if (a == null || !s(a, "userToken").equals(s(u, "userToken"))) throw new Reject("活动不存在");
            db.table("activities").remove(a);
            db.table("activityComments").removeIf(c -> s(c, "targetID").equals(s(a, "activityID")));
            r.msg = "删除成功";
            return new JsonObject();
        });
        m.put("activitycommentlist", r -> {
            JsonObject u = r.optUser();
            r.emptyOk = r.page() == 1;
            if ("2".equals(r.p("mark_type"))) return r.paged(replies(db, "activityComments", r.p("post_id"), u, "4", "activityCommentID"));
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : db.where("activityComments", c -> s(c, "targetID").equals(r.p("activity_id")) && "0".equals(s(c, "postID")))) {
                top.add(comment(db, "activityComments", c, u, "4", "activityCommentID"));
            }
            return r.paged(top);
        });
        m.put("addactivitycomment", r -> {
            JsonObject u = r.user(), a = db.find("activities", "activityID", r.p("activity_id"));
            if (a == null || !"2".equals(s(a, "dealState"))) throw new Reject("活动不存在");
            return addComment(db, r, u, "activityComments", r.p("activity_id"), "activityCommentID");
        });
        m.put("delactivitycomment", r -> deleteComment(db, r, "activityComments", r.p("activity_comment_id")));

        // ---- system ----
        m.put("explainsettingdetail", r -> {
            JsonObject e = db.find("explains", "explainID", r.p("explainID"));
            if (e == null) throw new Reject("说明不存在");
            return pick(e, "explainID explainTitle explainContent");
        });
        m.put("addfeedbackinfo", r -> {
            JsonObject u = r.user();
            if (r.p("feedBackContent").isEmpty()) throw new Reject("请输入反馈内容");
            if (!r.p("telPhone").isEmpty() && !isPhone(r.p("telPhone"))) throw new Reject("请输入正确的手机号");
            db.insert("feedbacks", obj("feedbackID", db.nextId("feedbacks"), "userToken", s(u, "userToken"), "feedBackType", r.p("feedBackType"),
                    "feedBackContent", r.p("feedBackContent"), "telPhone", r.p("telPhone"), "imgJson", r.p("imgjson"), "addTime", now()));
            r.msg = "感谢您的反馈";
            return new JsonObject();
        });
        m.put("systemmessagelist", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject msg : db.where("messages", "userToken", s(u, "userToken"))) {
                JsonObject o = pick(msg, "messageID title addTime state content targetType targetID");
                o.addProperty("relationID", s(msg, "messageID"));
                out.add(o);
            }
            return r.paged(out);
        });
        m.put("editsystemmessagestate", r -> {
            for (JsonObject msg : ownMessages(db, r)) msg.addProperty("state", "2");
            r.msg = "已读";
            return new JsonObject();
        });
        m.put("delsystemmessage", r -> {
            db.table("messages").removeAll(ownMessages(db, r));
            r.msg = "删除成功";
            return new JsonObject();
        });
        m.put("systemcount", r -> {
            JsonObject u = r.user();
            return obj("systemCount", String.valueOf(db.where("messages", x -> s(x, "userToken").equals(s(u, "userToken")) && "0".equals(s(x, "state"))).size()));
        });
        m.put("uploadfile", r -> {
            r.user();
            if (r.files.isEmpty()) throw new Reject("请选择要上传的文件");
            JsonArray out = new JsonArray();
            for (String k : r.files.keySet()) out.add(obj("imgUrl", db.saveUpload(r.fileNames.get(k), r.files.get(k))));
            r.msg = "上传成功";
            return out;
        });
        m.put("reporttypelist", r -> arr(db.table("reportTypes"), "reportTypeID typeContent"));
        m.put("addreport", r -> {
            JsonObject u = r.user();
            if (db.find("reportTypes", "reportTypeID", r.p("report_type_id")) == null) throw new Reject("请选择举报类型");
            if (r.p("key_id").isEmpty()) throw new Reject("举报对象不存在");
            db.insert("reports", obj("reportID", db.nextId("reports"), "userToken", s(u, "userToken"), "markType", r.p("mark_type"),
                    "reportTypeID", r.p("report_type_id"), "keyID", r.p("key_id"), "memo", r.p("memo"), "galleryJson", r.p("gallery_json"), "addTime", now()));
            r.msg = "举报已提交";
            return new JsonObject();
        });
        m.put("questionlist", r -> {
            JsonArray page = r.paged(Accounts.pickAll(db.table("questions"), "questionID questionTitle questionContent"));
            if (page.isEmpty()) return page;
            return fillNested(obj("customerTel", db.setting("customerTel", ""), "questionList", page), "questionList",
                    "customerTel questionList questionID questionTitle questionContent");
        });
    }

    static List<JsonObject> ownMessages(Db db, Req r) {
        JsonObject u = r.user();
        String id = r.p("relationID");
        if (id.isEmpty()) throw new Reject("请选择消息");
        List<JsonObject> out = db.where("messages", x -> s(x, "userToken").equals(s(u, "userToken")) && ("0".equals(id) || id.equals(s(x, "messageID"))));
        if (out.isEmpty() && !"0".equals(id)) throw new Reject("消息不存在");
        return out;
    }

    // ---- views --------------------------------------------------------------------------------

    static JsonObject articleBrief(Db db, JsonObject a) {
        JsonObject o = pick(a, "articleID articleTitle brieflyTitle articleSource isTop viewNum addTime");
        o.addProperty("praiseNum", praiseCount(db, "1", s(a, "articleID"), a));
        o.addProperty("commentNum", String.valueOf(db.where("articleComments", "targetID", s(a, "articleID")).size()));
        return o;
    }

    /** PlayInfo / ActivityInfo: the activity with its publisher, counts and share texts. */
    /** ShopServer.review of an activity under review. */
    static boolean review(Db db, String activityId, boolean pass, String reason) {
        JsonObject a = db.find("activities", "activityID", activityId);
        if (a == null || !"1".equals(s(a, "dealState"))) return false;
        a.addProperty("dealState", pass ? "2" : "3");
        a.addProperty("noPassReason", pass ? "" : reason);
        db.message(s(a, "userToken"), pass ? "活动审核通过" : "活动审核未通过", "您的活动“" + s(a, "activityTitle") + "”" + (pass ? "已通过审核。" : "未通过审核：" + reason), "0", "0");
        return true;
    }

    static JsonObject play(Db db, JsonObject a, JsonObject u) {
        JsonObject o = pick(a, ACTIVITY);
        JsonObject owner = db.users.get(s(a, "userToken"));
        o.addProperty("nickName", s(owner, "nickName"));
        o.addProperty("headImg", s(owner, "headImg"));
        o.addProperty("praiseNum", praiseCount(db, "3", s(a, "activityID"), a));
        o.addProperty("isPraise", praised(db, "3", s(a, "activityID"), u));
        o.addProperty("commentNum", String.valueOf(db.where("activityComments", "targetID", s(a, "activityID")).size()));
        o.addProperty("shareTitle", s(a, "activityTitle"));
        o.addProperty("shareContent", db.setting("shareContent", ""));
        o.addProperty("shareUrl", s(a, "videoUrl"));
        return o;
    }

    static String praiseCount(Db db, String type, String id, JsonObject row) {
        int n = toInt(s(row, "praiseBase"), 0);
        for (String p : db.praises) if (p.startsWith(type + ":" + id + ":")) n++;
        return String.valueOf(n);
    }

    static String praised(Db db, String type, String id, JsonObject u) {
        return u != null && db.praises.contains(type + ":" + id + ":" + s(u, "userToken")) ? "1" : "0";
    }

    /** A comment (article or activity) as the lists read it; idKey is commentID or activityCommentID. */
    static JsonObject comment(Db db, String table, JsonObject c, JsonObject u, String praiseType, String idKey) {
        JsonObject author = db.users.get(s(c, "userToken"));
        JsonObject parent = db.find(table, "commentID", s(c, "pcommentID"));
        JsonObject parentAuthor = parent == null ? null : db.users.get(s(parent, "userToken"));
        return obj(idKey, s(c, "commentID"), "postID", s(c, "postID"), "pcommentID", s(c, "pcommentID"),
                "userToken", s(c, "userToken"), "userID", s(author, "userID"), "headImg", s(author, "headImg"), "nickName", s(author, "nickName"),
                "pUserToken", s(parent, "userToken"), "pnickName", s(parentAuthor, "nickName"),
                "pCommentContent", s(parent, "commentContent"), "pCommenContent", s(parent, "commentContent"),
                "praiseNum", praiseCount(db, praiseType, s(c, "commentID"), c), "isPraise", praised(db, praiseType, s(c, "commentID"), u),
                "commentContent", s(c, "commentContent"), "addTime", s(c, "addTime"),
                "childCommentNum", String.valueOf(db.where(table, "postID", s(c, "commentID")).size()));
    }

    static List<JsonObject> replies(Db db, String table, String postId, JsonObject u, String praiseType, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = db.where(table, "postID", postId);
        for (int i = rows.size() - 1; i >= 0; i--) out.add(comment(db, table, rows.get(i), u, praiseType, idKey));
        return out;
    }

    static JsonObject addComment(Db db, Req r, JsonObject u, String table, String targetId, String idKey) {
        String content = r.p("comment_content");
        if (content.isEmpty()) throw new Reject("请输入评论内容");
        if (content.length() > 500) throw new Reject("评论内容不能超过500字");
        String pid = r.p("pcomment_id").isEmpty() ? "0" : r.p("pcomment_id"), postId = "0";
        if (!"0".equals(pid)) {
            JsonObject parent = db.find(table, "commentID", pid);
            if (parent == null || !s(parent, "targetID").equals(targetId)) throw new Reject("回复的评论不存在");
            postId = "0".equals(s(parent, "postID")) ? s(parent, "commentID") : s(parent, "postID");
        }
        JsonObject c = db.insert(table, obj("commentID", db.nextId(table), "targetID", targetId, "postID", postId, "pcommentID", pid,
                "userToken", s(u, "userToken"), "commentContent", content, "addTime", now()));
        r.msg = "评论成功";
        return comment(db, table, c, u, "articleComments".equals(table) ? "2" : "4", idKey);
    }

    static JsonObject deleteComment(Db db, Req r, String table, String id) {
        JsonObject u = r.user(), c = db.find(table, "commentID", id);
        if (c == null || !s(c, "userToken").equals(s(u, "userToken"))) throw new Reject("评论不存在或不能删除");
        db.table(table).removeIf(x -> x == c || s(x, "postID").equals(s(c, "commentID")));
        r.msg = "删除成功";
        return new JsonObject();
    }
}
