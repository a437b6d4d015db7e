/*
 * Answers the match, data, betting and pick routes from JSON records held in the Store. Each
 * handler reads request parameters and returns a Reply. Schedules, stages, standings and stat
 * lists are built on demand from the matches, seasons, teams and players records. The shared phase
 * helper sorts matches into not started, playing and finished from their matchStatus code, and
 * season falls back to the league's newest season. A bet takes its stake off the account's
 * secondCurrency inside a lock on the store. Picks and the expert records drawn from them are
 * paged twenty rows at a time by the page helper.
 */
package server;

import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend: the handlers of the match routes (see Routes).
 * <p>
 * Collections: matches (Matchs, plus season, modeStage, competitionName, oddInfos, mainOdds and
 * companyOdds), seasons (league seasons with their description), teams, players, experts,
 * competeColors (published picks), guessGames, bets, expertFollows, matchFollows, perfects,
 * liveMethods and matchNews. Schedules, stages and standings are computed from matches.
 * Ball kinds: matches carry type "football"/"basketball"; picks and the beans built from matches
 * use 0 = football, 1 = basketball; bets use matchType 1 = football, 2 = basketball, as the app
 * sends them.
 */
class MatchRoutes {

    private static final int PAGE = 20;

    // ---- schedule/*: the match tab and the data tab

    /** schedule/schedules: page 0 holds the matches around the first unfinished one, pages below 0 go back */
    static Object getScoreMatchs(Request req, Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.where("matches", "competionId", req.param("competitionId"))) {
            if (req.param("type") == null || req.param("type").equalsIgnoreCase(str(m, "type"))) {
                list.add(m);
            }
        }
        list.sort(BY_DATE);
        int anchor = 0;
        while (anchor < list.size() && phase(list.get(anchor)) == 1) {
            anchor++;
        }
        int size = 10;
        int number = req.intParam("pageNum", 0);
        int start = Math.max(0, anchor - size / 2) + number * size;
        int from = Math.max(start, 0);
        int to = Math.min(start + size, list.size());
        JsonObject result = new JsonObject();
        result.add("list", Store.array(from < to ? list.subList(from, to) : new ArrayList<>()));
        result.addProperty("pageNumber", number);
        result.addProperty("pageSize", size);
        result.addProperty("totalRow", list.size());
        result.addProperty("totalPage", (list.size() + size - 1) / size);
        result.addProperty("currentResult", from < to ? 1 : -1);
        result.addProperty("currentTime", System.currentTimeMillis());
        return Reply.single(result);
    }

    /** schedule/detail */
    static Object getScoreMatchsDetails(Request req, Store store) {
        JsonObject match = store.one("matches", "gameId", req.param("gameId"));
        return match == null ? Reply.fail(0, "比赛不存在") : Reply.single(match);
    }

    /**
     * schedule/getSeasons, shared by getScheduleSeasonsByBall (String[]: league id and ball type) and
     * getScheduleSeasonsByBall1 (Matchs: its callers name the two values a match id and a season or
     * status): with type a ball type ("football"/"basketball") it answers the league's seasons, newest
     * first; with any other type, the match whose gameId is competitionId.
     */
    static Object getScheduleSeasonsByBall(Request req, Store store) {
        String type = String.valueOf(req.param("type"));
        if (type.equalsIgnoreCase("football") || type.equalsIgnoreCase("basketball")) {
            return Reply.single(seasons(store, req.param("competitionId")));
        }
        JsonObject match = store.one("matches", "gameId", req.param("competitionId"));
        return match == null ? Reply.fail(0, "比赛不存在") : Reply.single(match);
    }

    /** schedule/getModeStage: the stages of the season's matches, the current one being the first unfinished */
    static Object getModeStage(Request req, Store store) {
        return Reply.single(scheduleObject(seasonMatches(req, store), null));
    }

    /** schedule/getSchedules: the season's matches of one stage */
    static Object getSchedulesByQuerys(Request req, Store store) {
        return Reply.single(scheduleObject(seasonMatches(req, store), req.param("modeStage")));
    }

    private static JsonObject scheduleObject(List<JsonObject> matches, String modeStage) {
        Set<String> stages = new LinkedHashSet<>();
        String current = null;
        JsonArray schedules = new JsonArray();
        for (JsonObject m : matches) {
            stages.add(str(m, "modeStage"));
            if (current == null && phase(m) != 1) {
                current = str(m, "modeStage");
            }
            if (modeStage != null && modeStage.equals(str(m, "modeStage"))) {
                schedules.add(schedule(m));
            }
        }
        JsonObject result = new JsonObject();
        result.add("modeStageList", BackendServer.GSON.toJsonTree(stages));
        if (modeStage != null) {
            result.addProperty("currentModeStage", modeStage);
            result.add("scheduleList", schedules);
        } else if (!stages.isEmpty()) {
            result.addProperty("currentModeStage", current != null ? current : str(matches.get(matches.size() - 1), "modeStage"));
        }
        return result;
    }

    // ---- data tab: standings, scorers, score lists, explanation

    /** football/competition/standing: computed from the season's finished matches */
    static Object getTeamRankings(Request req, Store store) {
        List<JsonObject> rows = standings(req, store);
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("winScore").getAsInt())
                .thenComparingInt(r -> r.get("lose").getAsInt() - r.get("goal").getAsInt())
                .thenComparingInt(r -> -r.get("goal").getAsInt()));
        return Reply.single(ranked(rows, "rank"));
    }

    /** basketball/teamStanding: computed from the season's finished matches, areaId picks a conference */
    static Object getBasketBallTeamRankings(Request req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : standings(req, store)) {
            if (req.param("areaId") == null || req.param("areaId").equals(str(row, "areaId"))) {
                int played = row.get("total").getAsInt();
                row.addProperty("winRate", played == 0 ? "0.0%" : String.format("%.1f%%", row.get("win").getAsInt() * 100.0 / played));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("win").getAsInt() / Math.max(1.0, r.get("total").getAsInt()))
                .thenComparingInt(r -> -r.get("win").getAsInt()));
        return Reply.single(ranked(rows, "rank"));
    }

    /** one Ranking per team of the league: games, wins, draws, losses, goals/points and the last ten games */
    private static List<JsonObject> standings(Request req, Store store) {
        List<JsonObject> matches = seasonMatches(req, store);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject team : store.where("teams", "competitionId", req.param("competitionId"))) {
            int teamId = team.get("teamId").getAsInt();
            int total = 0, win = 0, tie = 0, fail = 0, goal = 0, lose = 0;
            List<Integer> results = new ArrayList<>();
            for (JsonObject m : matches) {
                boolean home = m.get("leftTeamId").getAsInt() == teamId;
                if (phase(m) != 1 || !home && m.get("rightTeamId").getAsInt() != teamId) {
                    continue;
                }
                int own = Integer.parseInt(str(m, home ? "leftTeamScore" : "rightTeamScore"));
                int other = Integer.parseInt(str(m, home ? "rightTeamScore" : "leftTeamScore"));
                total++;
                goal += own;
                lose += other;
                int result = Integer.compare(own, other);
                results.add(result);
                if (result > 0) {
                    win++;
                } else if (result == 0) {
                    tie++;
                } else {
                    fail++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("teamId", teamId);
            row.addProperty("teamName", str(team, "name"));
            row.addProperty("teamLogo", str(team, "logo"));
            row.addProperty("photo", str(team, "logo"));
            row.addProperty("total", total);
            row.addProperty("win", win);
            if ("basketball".equals(str(team, "type"))) {
                row.addProperty("lose", fail);
                row.addProperty("areaId", str(team, "areaId"));
                List<Integer> last = results.subList(Math.max(0, results.size() - 10), results.size());
                row.addProperty("recentlyWin", String.valueOf(last.stream().filter(r -> r > 0).count()));
                row.addProperty("recentlyLose", String.valueOf(last.stream().filter(r -> r < 0).count()));
            } else {
                row.addProperty("tie", tie);
                row.addProperty("fail", fail);
                row.addProperty("goal", goal);
                row.addProperty("lose", lose);
                row.addProperty("winScore", win * 3 + tie);
            }
            rows.add(row);
        }
        return rows;
    }

    /** competition/description: the explanation of the league's season (the current one when none is sent) */
    static Object getDataExplain(Request req, Store store) {
        String season = season(req, store);
        for (JsonObject s : store.where("seasons", "competitionId", req.param("competitionId"))) {
            if (str(s, "season").equals(season)) {
                return Reply.single(str(s, "description"));
            }
        }
        return Reply.single(null);
    }

    /** football/competition/shooter: the league's players by goals in the season */
    static Object getShooters(Request req, Store store) {
        return Reply.single(goalList(req, store));
    }

    /** score/getScoreList: the league's players by goals (football) or points (basketball) */
    static Object getScoreList(Request req, Store store) {
        List<JsonObject> players = store.where("players", "competitionId", req.param("competitionId"));
        if (!players.isEmpty() && "football".equals(str(players.get(0), "type"))) {
            return Reply.single(goalList(req, store));
        }
        return Reply.single(statList("players", req, store, season(req, store), "1", "1"));
    }

    /** score/selectPlayerScore: the league's players by one statistic (dataType) of a stage (matchMode) */
    static Object selectPlayerScore(Request req, Store store) {
        return Reply.lis(statList("players", req, store, season(req, store), req.param("matchMode"), req.param("dataType")));
    }

    /** score/selectTeamScore: the league's teams by one statistic (dataType) of a stage (matchMode) */
    static Object selectTeamScore(Request req, Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject team : statList("teams", req, store, season(req, store), req.param("matchMode"), req.param("dataType"))) {
            JsonObject row = new JsonObject();
            row.add("teamId", team.get("teamId"));
            row.add("teamName", team.get("name"));
            row.add("teamPhoto", team.get("logo"));
            row.add("teamLogo", team.get("logo"));
            row.addProperty("score", Double.parseDouble(str(team, "score")));
            out.add(row);
        }
        return Reply.lis(out);
    }

    private static List<JsonObject> goalList(Request req, Store store) {
        String season = season(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("players", "competitionId", req.param("competitionId"))) {
            JsonElement goals = p.has("goals") ? p.getAsJsonObject("goals").get(season) : null;
            if (goals != null && goals.getAsInt() > 0) {
                JsonObject row = p.deepCopy();
                row.addProperty("shoot", goals.getAsInt());
                row.addProperty("score", goals.getAsString());
                out.add(row);
            }
        }
        out.sort(Comparator.comparingInt(r -> -r.get("shoot").getAsInt()));
        return ranked(out, "ranking");
    }

    /** copies of the collection's items of the league that have stats[season][matchMode][dataType], best first, with score */
    private static List<JsonObject> statList(String collection, Request req, Store store, String season, String matchMode, String dataType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : store.where(collection, "competitionId", req.param("competitionId"))) {
            JsonElement value = null;
            if (item.has("stats") && item.getAsJsonObject("stats").has(season)
                    && item.getAsJsonObject("stats").getAsJsonObject(season).has(matchMode)) {
                value = item.getAsJsonObject("stats").getAsJsonObject(season).getAsJsonObject(matchMode).get(dataType);
            }
            if (value != null) {
                JsonObject row = item.deepCopy();
                row.addProperty("score", value.getAsString());
                out.add(row);
            }
        }
        out.sort(Comparator.comparingDouble(r -> -r.get("score").getAsDouble()));
        return ranked(out, "ranking");
    }

    // ---- team/*: team and player details

    /** team/info; a token whose session has ended (signed out elsewhere) is answered 403, which the app sends to login */
    static Object getBallTeamInfo(Request req, Store store) {
        if (req.token != null && !req.token.isEmpty() && signedIn(req, store) == null) {
            return Reply.fail(403, "请先登录");
        }
        JsonObject team = store.one("teams", "teamId", req.param("teamId"));
        return team == null ? Reply.fail(0, "球队不存在") : Reply.single(team);
    }

    /** team/teamPlayers */
    static Object getBallTeamPlayers(Request req, Store store) {
        return Reply.single(store.where("players", "teamId", req.param("teamId")));
    }

    /** team/player */
    static Object getPlayerInfo(Request req, Store store) {
        JsonObject player = store.one("players", "playerId", req.param("playerId"));
        return player == null ? Reply.fail(0, "球员不存在") : Reply.single(player);
    }

    /** team/schedules: the team's matches (of the season when one is sent) */
    static Object getBallTeamSchedules(Request req, Store store) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject m : store.all("matches")) {
            boolean plays = Store.same(m.get("leftTeamId"), req.param("teamId")) || Store.same(m.get("rightTeamId"), req.param("teamId"));
            if (plays && (req.param("season") == null || req.param("season").equals(str(m, "season")))) {
                matches.add(m);
            }
        }
        matches.sort(BY_DATE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches) {
            out.add(schedule(m));
        }
        return Reply.single(out);
    }

    // ---- match detail: live methods, videos, guesses and bets

    /** playInfo/getPlayInfo */
    static Object getLiveInfo(Request req, Store store) {
        return Reply.lis(store.match("liveMethods", req, "matchId"));
    }

    /** videoMatch/getAppVideoInfo: the match's videos of one kind (2 highlights, 1 recording) */
    static Object getPerfect(Request req, Store store) {
        List<JsonObject> videos = store.match("perfects", req, "matchId", "videoType");
        videos.sort(Comparator.comparingInt(v -> v.get("sort").getAsInt()));
        return Reply.lis(videos);
    }

    /** guess/selectByMatchId: the match's guesses with their bettors, stakes and the share of each answer */
    static Object selectByMatchId(Request req, Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject guess : store.where("guessGames", "matchId", req.param("matchId"))) {
            JsonObject row = guess.deepCopy();
            Set<String> users = new HashSet<>();
            int total = 0;
            int[] byAction = new int[5];
            for (JsonObject bet : store.where("bets", "guessId", str(guess, "id"))) {
                users.add(str(bet, "userId"));
                int amount = bet.get("bettingAmount").getAsInt();
                total += amount;
                byAction[bet.get("bettingAction").getAsInt()] += amount;
            }
            row.addProperty("guessUserCount", users.size());
            row.addProperty("guessTotalAmount", total);
            for (int action = 1; action <= 4; action++) {
                row.addProperty("guessAnswer" + "ABCD".charAt(action - 1) + "Ratio", total == 0 ? 0f : (float) byAction[action] / total);
            }
            out.add(row);
        }
        return Reply.lis(out);
    }

    /**
     * guess/insertUserBetting: a bet of the signed-in user on one answer (bettingAction 1-4 = A-D) of
     * an open guess, at the guess's odds; the stake comes off the account's secondCurrency.
     */
    static Object insertUserBetting(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject guess = store.one("guessGames", "id", req.param("guessId"));
        if (guess == null) {
            return Reply.fail(0, "竞猜不存在");
        }
        if (guess.get("status").getAsInt() == 2) {
            return Reply.fail(0, "竞猜已封盘，不能投注！");
        }
        int action = req.intParam("bettingAction", 0);
        String odds = action >= 1 && action <= 4 ? "guessAnswer" + "ABCD".charAt(action - 1) + "Odds" : null;
        if (odds == null || !guess.has(odds)) {
            return Reply.fail(0, "请选择投注选项");
        }
        int amount = req.intParam("bettingAmount", 0);
        if (amount <= 0) {
            return Reply.fail(0, "请输入投注金额");
        }
        JsonObject match = store.one("matches", "gameId", str(guess, "matchId"));
        synchronized (store) {
            JsonObject holder = store.one("accounts", "uId", str(account, "uId"));
            if (holder == null) {
                holder = account;
            }
            int balance = holder.has("secondCurrency") && !holder.get("secondCurrency").isJsonNull() ? holder.get("secondCurrency").getAsInt() : 0;
            if (balance < amount) {
                return Reply.fail(0, "Y币余额不足");
            }
            holder.addProperty("secondCurrency", balance - amount);
            JsonObject bet = Store.fields(req, "bettingTitle");
            bet.add("userId", account.get("uId"));
            bet.add("matchId", guess.get("matchId"));
            bet.add("competitionId", guess.get("competitionId"));
            bet.addProperty("matchType", "basketball".equals(str(match, "type")) ? 2 : 1);
            bet.add("guessId", guess.get("id"));
            bet.addProperty("bettingAmount", amount);
            bet.add("bettingOdds", guess.get(odds));
            bet.addProperty("bettingAction", action);
            store.add("bets", "id", bet);
            List<String> result = new ArrayList<>();
            result.add(str(bet, "id"));
            return Reply.single(result);
        }
    }

    /** guess/searchByUserIdGuessInfo: the signed-in user's bets of one kind (matchType 1 football, 2 basketball), newest first */
    static Object searchByUserIdGuessInfo(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bet : userBets(store, account, req.param("matchType"))) {
            JsonObject guess = store.one("guessGames", "id", str(bet, "guessId"));
            JsonObject match = store.one("matches", "gameId", str(bet, "matchId"));
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "competitionId", "matchId", "guessId", "bettingOdds", "bettingAmount", "createTime", "matchType"}) {
                row.add(field, bet.get(field));
            }
            row.addProperty("bettingActionName", answer(guess, bet.get("bettingAction").getAsInt()));
            row.addProperty("guessTitle", str(guess, "guessTitle"));
            row.addProperty("matchTeamName", str(match, "leftTeamName") + " VS " + str(match, "rightTeamName"));
            row.add("matchTime", match.get("date"));
            int result = betResult(guess, bet);
            row.addProperty("guessResult", result);
            if (result == 1) {
                row.addProperty("obtainAmount", Math.round(bet.get("bettingAmount").getAsInt() * bet.get("bettingOdds").getAsDouble()));
            } else if (result == 2) {
                row.addProperty("actualResultName", answer(guess, guess.get("answer").getAsInt()));
            }
            row.addProperty("guessReturn", 0);
            out.add(row);
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    /** guess/searchByUserIdGuessWinning: the share of the signed-in user's settled bets of one kind that won, in percent */
    static Object searchByUserIdGuessWinning(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        int settled = 0;
        int won = 0;
        for (JsonObject bet : userBets(store, account, req.param("matchType"))) {
            int result = betResult(store.one("guessGames", "id", str(bet, "guessId")), bet);
            if (result != 0) {
                settled++;
            }
            if (result == 1) {
                won++;
            }
        }
        return Reply.single(String.format("%.1f", settled == 0 ? 0.0 : won * 100.0 / settled));
    }

    private static List<JsonObject> userBets(Store store, JsonObject account, String matchType) {
        List<JsonObject> bets = new ArrayList<>();
        for (JsonObject bet : store.where("bets", "userId", str(account, "uId"))) {
            if (matchType == null || Store.same(bet.get("matchType"), matchType)) {
                bets.add(bet);
            }
        }
        bets.sort(Comparator.comparingLong(b -> -b.get("createTime").getAsLong()));
        return bets;
    }

    /** 0 not settled, 1 won, 2 lost */
    private static int betResult(JsonObject guess, JsonObject bet) {
        if (guess == null || !guess.has("answer")) {
            return 0;
        }
        return guess.get("answer").getAsInt() == bet.get("bettingAction").getAsInt() ? 1 : 2;
    }

    private static String answer(JsonObject guess, int action) {
        return guess == null ? null : str(guess, "guessAnswer" + "ABCD".charAt(action - 1));
    }

    // ---- competeColor/*: published picks and the matches that take them

    /** competeColor/competeColorCompetitionlist: the leagues of the matches open for picks (type 1 basketball, else football) */
    static Object getColorCompetitionlist(Request req, Store store) {
        Map<String, JsonObject> leagues = new LinkedHashMap<>();
        for (JsonObject m : openMatches(store, req.param("type"))) {
            JsonObject league = new JsonObject();
            league.add("competitionId", m.get("competionId"));
            league.add("competitionIdName", m.get("competitionName"));
            leagues.put(str(m, "competionId"), league);
        }
        return Reply.lis(new ArrayList<>(leagues.values()));
    }

    /** competeColor/competeColorGamelist: the not started matches with odds, of the leagues in competitionId ("" or all: every league) */
    static Object getCompeteColorGamelist(Request req, Store store) {
        Set<String> leagues = new HashSet<>();
        for (String id : String.valueOf(req.param("competitionId")).split(",")) {
            if (!id.trim().isEmpty() && !id.equals("all") && !id.equals("null")) {
                leagues.add(id.trim());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : openMatches(store, req.param("type"))) {
            if (leagues.isEmpty() || leagues.contains(str(m, "competionId"))) {
                JsonObject row = new JsonObject();
                row.add("matchId", m.get("gameId"));
                row.add("competitionId", m.get("competionId"));
                row.addProperty("competitionType", ball(m));
                row.add("competitionName", m.get("competitionName"));
                row.add("date", m.get("date"));
                row.add("ascoreName", m.get("leftTeamName"));
                row.add("bscoreName", m.get("rightTeamName"));
                row.add("competeColorMatchOddInfoModels", m.get("oddInfos"));
                out.add(row);
            }
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    private static List<JsonObject> openMatches(Store store, String type) {
        String kind = "1".equals(type) ? "basketball" : "football";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("matches", "type", kind)) {
            if (m.has("oddInfos") && phase(m) == -1) {
                out.add(m);
            }
        }
        out.sort(BY_DATE);
        return out;
    }

    /**
     * competeColor/insertCompeteColor: a pick of the signed-in user from the two JSON strings the app
     * sends (the pick: competitionType, confidenceIndex, price, label, content, title; its matches:
     * matchId, competitionId, colorType, oddsJson); it starts unsettled.
     */
    static Object insertCompeteColor(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject pick = new JsonParser().parse(String.valueOf(req.param("competeColorRequestModel"))).getAsJsonObject();
        JsonArray matches = new JsonArray();
        if (req.param("competeColorMatchRequestModel") != null) {
            for (JsonElement element : new JsonParser().parse(req.param("competeColorMatchRequestModel")).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if (store.one("matches", "gameId", str(entry, "matchId")) == null || !entry.has("oddsJson")) {
                    return Reply.fail(0, "请完善赔率信息");
                }
                entry.addProperty("oddsJson", entry.get("oddsJson").toString());
                matches.add(entry);
            }
        }
        if (matches.size() == 0) {
            return Reply.fail(0, "请完善赔率信息");
        }
        pick.remove("createUserId");
        pick.add("userId", account.get("uId"));
        pick.add("matches", matches);
        pick.addProperty("updateTime", System.currentTimeMillis());
        pick.addProperty("status", 0);
        pick.addProperty("colorRedBlack", 0);
        store.add("competeColors", "id", pick);
        return Reply.single(str(pick, "id"));
    }

    /** competeColor/selectListByMatchId: the picks on one match, newest first */
    static Object selectListByMatchId(Request req, Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pick : picks(store, null)) {
            for (JsonElement entry : pick.getAsJsonArray("matches")) {
                if (Store.same(entry.getAsJsonObject().get("matchId"), String.valueOf(req.param("matchId")))) {
                    out.add(pickHead(store, pick));
                    break;
                }
            }
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    /** competeColor/getCompeteColorDetails: one pick with its author's record and its matches */
    static Object getCompeteColorDetails(Request req, Store store) {
        JsonObject pick = store.one("competeColors", "id", req.param("competeColorId"));
        if (pick == null) {
            return Reply.fail(0, "方案不存在");
        }
        JsonObject detail = pickHead(store, pick);
        JsonObject account = signedIn(req, store);
        detail.addProperty("isFollowExpert", account != null && follows(store, account, str(pick, "userId")) != null ? "1" : "0");
        List<String> ids = new ArrayList<>();
        JsonArray rows = new JsonArray();
        for (JsonElement element : pick.getAsJsonArray("matches")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject m = store.one("matches", "gameId", str(entry, "matchId"));
            ids.add(str(entry, "matchId"));
            JsonObject row = synthesizeRow(m);
            row.add("homeScore", score(m, "leftTeamScore"));
            row.add("awayScore", score(m, "rightTeamScore"));
            row.add("status", m.get("matchStatus"));
            row.addProperty("competeType", ball(m));
            row.add("colorType", entry.get("colorType"));
            row.add("oddsJson", entry.get("oddsJson"));
            addOdds(row, m);
            row.addProperty("flagYes", pick.get("colorRedBlack").getAsInt() == 1 ? 1 : 0);
            row.add("oddsListModelList", m.has("companyOdds") ? m.get("companyOdds") : new JsonArray());
            rows.add(row);
        }
        detail.addProperty("matchIds", String.join(",", ids));
        detail.add("competeColorMatchSynthesizeInfoList", rows);
        return Reply.single(detail);
    }

    /** competeColor/selectByUserIdCompeteColor: the signed-in user's picks of one ball kind (competitionType 0/1) */
    static Object selectByUserIdCompeteColor(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pick : picks(store, str(account, "uId"))) {
            if (req.param("competitionType") == null || Store.same(pick.get("competitionType"), req.param("competitionType"))) {
                out.add(pickRow(store, pick));
            }
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    /** competeColor/selectCompeteColorByUserId: one user's picks */
    static Object selectCompeteColorByUserId(Request req, Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pick : picks(store, req.param("userId"))) {
            out.add(pickRow(store, pick));
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    /** competeColor/selectCompeteColorExplain: one user's record as an expert */
    static Object selectCompeteColorExplain(Request req, Store store) {
        JsonObject explain = expertRecord(store, req.param("userId"));
        JsonObject expert = expert(store, req.param("userId"));
        explain.add("name", expert.get("userName"));
        explain.add("avatar", expert.get("avatar"));
        return Reply.single(explain);
    }

    /** competeColor/selectCompeteUserExplain: the signed-in user's record as an expert */
    static Object selectCompeteUserExplain(Request req, Store store) {
        return Reply.single(expertRecord(store, str(Reply.account(req, store), "uId")));
    }

    /**
     * competeColor/selectListOfSynthesizeInfo: the matches with odds (competeType 0 football,
     * 1 basketball, 2 those the signed-in user follows) with their number of picks and the follow flag.
     */
    static Object selectListOfSynthesizeInfo(Request req, Store store) {
        String type = String.valueOf(req.param("competeType"));
        JsonObject account = type.equals("2") ? Reply.account(req, store) : signedIn(req, store);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject m : store.all("matches")) {
            boolean followed = account != null && followedMatch(store, account, str(m, "gameId")) != null;
            if (m.has("oddInfos") && (type.equals("2") ? followed : String.valueOf(ball(m)).equals(type))) {
                matches.add(m);
            }
        }
        matches.sort(BY_DATE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches) {
            JsonObject row = synthesizeRow(m);
            addOdds(row, m);
            row.addProperty("flagFollow", account != null && followedMatch(store, account, str(m, "gameId")) != null ? 1 : 0);
            int count = 0;
            for (JsonObject pick : store.all("competeColors")) {
                for (JsonElement entry : pick.getAsJsonArray("matches")) {
                    if (Store.same(entry.getAsJsonObject().get("matchId"), str(m, "gameId"))) {
                        count++;
                        break;
                    }
                }
            }
            row.addProperty("competeCount", count);
            row.add("homeScore", score(m, "leftTeamScore"));
            row.add("awayScore", score(m, "rightTeamScore"));
            row.add("status", m.get("matchStatus"));
            row.addProperty("competeType", ball(m));
            out.add(row);
        }
        return Reply.lis(page(out, req, "pageNumber", 0));
    }

    // ---- follows: matches and experts

    /** userFollowMatch/followMatch: follows or unfollows a match for the signed-in user; answers "1" followed, "0" not */
    static Object followMatch(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject follow = followedMatch(store, account, req.param("matchId"));
        if (follow != null) {
            store.remove("matchFollows", follow);
            return Reply.single("0");
        }
        JsonObject item = Store.fields(req, "matchId", "matchType");
        item.add("userId", account.get("uId"));
        store.add("matchFollows", "id", item);
        return Reply.single("1");
    }

    /** userfollowCompeteColor/followColorExpert: follows or unfollows an expert; answers "1" followed, "0" not */
    static Object followColorExpert(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        JsonObject follow = follows(store, account, req.param("byUserid"));
        if (follow != null) {
            store.remove("expertFollows", follow);
            return Reply.single("0");
        }
        JsonObject item = Store.fields(req, "byUserid");
        item.add("userId", account.get("uId"));
        store.add("expertFollows", "id", item);
        return Reply.single("1");
    }

    /** userfollowCompeteColor/selectIsFollowExpert: "1" when the signed-in user follows the expert, else "0" */
    static Object selectIsFollowExpert(Request req, Store store) {
        return Reply.single(follows(store, Reply.account(req, store), req.param("byUserid")) != null ? "1" : "0");
    }

    /** userfollowCompeteColor/selectList: the picks of the experts the signed-in user follows, newest first */
    static Object getMyRecommendselectList(Request req, Store store) {
        JsonObject account = Reply.account(req, store);
        Set<String> experts = new HashSet<>();
        for (JsonObject follow : store.where("expertFollows", "userId", str(account, "uId"))) {
            experts.add(str(follow, "byUserid"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pick : picks(store, null)) {
            if (experts.contains(str(pick, "userId"))) {
                JsonObject row = pickRow(store, pick);
                JsonObject expert = expert(store, str(pick, "userId"));
                JsonObject user = new JsonObject();
                user.add("userId", expert.get("userId"));
                user.add("userName", expert.get("userName"));
                user.add("avatar", expert.get("avatar"));
                row.add("simpleUserInfoModel", user);
                out.add(row);
            }
        }
        return Reply.lis(page(out, req, "pageNumber", 1));
    }

    /** userfollowCompeteColor/selectRecommendExpert: the experts (but the signed-in user) by hit rate */
    static Object getSelectRecommendExpert(Request req, Store store) {
        JsonObject account = signedIn(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.all("experts")) {
            if (account == null || !Store.same(e.get("userId"), str(account, "uId"))) {
                JsonObject row = expert(store, str(e, "userId"));
                row.add("winning", expertRecord(store, str(e, "userId")).get("winning"));
                out.add(row);
            }
        }
        out.sort(Comparator.comparingDouble(r -> -r.get("winning").getAsDouble()));
        return Reply.lis(out);
    }

    // ---- picks and experts

    /** the picks (of one user when userId is given), newest first */
    private static List<JsonObject> picks(Store store, String userId) {
        List<JsonObject> picks = new ArrayList<>(userId == null ? store.all("competeColors") : store.where("competeColors", "userId", userId));
        picks.sort(Comparator.comparingLong(p -> -p.get("createTime").getAsLong()));
        return picks;
    }

    /** a pick with its author and the author's record (MatchRaceColorBean, CompeteColorDetailBean) */
    private static JsonObject pickHead(Store store, JsonObject pick) {
        JsonObject row = expertRecord(store, str(pick, "userId"));
        JsonObject expert = expert(store, str(pick, "userId"));
        row.add("userId", expert.get("userId"));
        row.add("userName", expert.get("userName"));
        row.add("userAvatar", expert.get("avatar"));
        for (String field : new String[]{"id", "title", "content", "confidenceIndex", "price", "updateTime", "colorRedBlack"}) {
            row.add(field, pick.get(field));
        }
        return row;
    }

    /**
     * a pick as one list row with its first match (UserCompeteColorBean, OtherPersonPublicBean,
     * MyRecommendExpertBean): colorId is the pick, status the match's status, colorRedBlack 1 red,
     * 2 black, 0 not settled.
     */
    private static JsonObject pickRow(Store store, JsonObject pick) {
        JsonObject entry = pick.getAsJsonArray("matches").get(0).getAsJsonObject();
        JsonObject m = store.one("matches", "gameId", str(entry, "matchId"));
        JsonObject row = new JsonObject();
        row.add("colorId", pick.get("id"));
        row.add("competitionType", pick.get("competitionType"));
        row.add("title", pick.get("title"));
        row.add("createTime", pick.get("createTime"));
        row.add("colorRedBlack", pick.get("colorRedBlack"));
        row.add("flagYes", pick.get("status"));
        row.add("colorType", entry.get("colorType"));
        row.add("oddsJson", entry.get("oddsJson"));
        row.add("matchId", m.get("gameId"));
        row.add("competitionId", m.get("competionId"));
        row.add("competitionName", m.get("competitionName"));
        row.add("matchTime", m.get("date"));
        row.add("homeTeamId", m.get("leftTeamId"));
        row.add("homeName", m.get("leftTeamName"));
        row.add("homeScore", score(m, "leftTeamScore"));
        row.add("awayTeamId", m.get("rightTeamId"));
        row.add("awayName", m.get("rightTeamName"));
        row.add("awayScore", score(m, "rightTeamScore"));
        row.add("status", m.get("matchStatus"));
        return row;
    }

    /** a match as the betting rows (competeColor synthesize info) name its teams */
    private static JsonObject synthesizeRow(JsonObject m) {
        JsonObject row = new JsonObject();
        row.add("date", m.get("date"));
        row.add("matchId", m.get("gameId"));
        row.add("competitionId", m.get("competionId"));
        row.add("competitionName", m.get("competitionName"));
        row.add("homeId", m.get("leftTeamId"));
        row.add("homeName", m.get("leftTeamName"));
        row.add("homeLogo", m.get("leftTeamLogo"));
        row.add("awayId", m.get("rightTeamId"));
        row.add("awayName", m.get("rightTeamName"));
        row.add("awayLogo", m.get("rightTeamLogo"));
        return row;
    }

    /** userId, userName and avatar of an expert: the experts record, with the account's nickname and picture when it has them */
    private static JsonObject expert(Store store, String userId) {
        JsonObject expert = store.one("experts", "userId", userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", Long.parseLong(userId));
        row.add("userName", expert != null ? expert.get("userName") : null);
        row.add("avatar", expert != null ? expert.get("avatar") : null);
        JsonObject account = store.one("accounts", "uId", userId);
        if (account != null && str(account, "nickName") != null && !str(account, "nickName").isEmpty()) {
            row.add("userName", account.get("nickName"));
        }
        if (account != null && str(account, "headerPic") != null && !str(account, "headerPic").isEmpty()) {
            row.add("avatar", account.get("headerPic"));
        }
        return row;
    }

    /**
     * an expert's record from their settled picks, newest first: countNum settled, winCount red,
     * winning red share, fiveHitRate red percent of the last five, evenRedNum the current and
     * maxEvenRedNum the longest run of reds, colorRedBlack the last seven results ("1" red, "2" black).
     */
    private static JsonObject expertRecord(Store store, String userId) {
        List<JsonObject> settled = new ArrayList<>();
        for (JsonObject pick : picks(store, userId)) {
            if (pick.get("status").getAsInt() == 1) {
                settled.add(pick);
            }
        }
        int red = 0, redFive = 0, run = 0, maxRun = 0, current = -1;
        List<String> last = new ArrayList<>();
        for (int i = 0; i < settled.size(); i++) {
            boolean isRed = settled.get(i).get("colorRedBlack").getAsInt() == 1;
            red += isRed ? 1 : 0;
            redFive += isRed && i < 5 ? 1 : 0;
            run = isRed ? run + 1 : 0;
            maxRun = Math.max(maxRun, run);
            if (!isRed && current < 0) {
                current = i;
            }
            if (i < 7) {
                last.add(isRed ? "1" : "2");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("countNum", settled.size());
        row.addProperty("winCount", red);
        row.addProperty("winning", settled.isEmpty() ? 0 : Math.round(red * 100.0 / settled.size()) / 100.0);
        row.addProperty("fiveHitRate", settled.isEmpty() ? 0 : redFive * 100 / Math.min(5, settled.size()));
        row.addProperty("evenRedNum", current < 0 ? settled.size() : current);
        row.addProperty("maxEvenRedNum", maxRun);
        row.addProperty("colorRedBlack", String.join(",", last));
        JsonObject expert = store.one("experts", "userId", userId);
        row.add("userExplain", expert != null ? expert.get("userExplain") : null);
        return row;
    }

    private static JsonObject follows(Store store, JsonObject account, String expertId) {
        for (JsonObject follow : store.where("expertFollows", "userId", str(account, "uId"))) {
            if (Store.same(follow.get("byUserid"), String.valueOf(expertId))) {
                return follow;
            }
        }
        return null;
    }

    private static JsonObject followedMatch(Store store, JsonObject account, String matchId) {
        for (JsonObject follow : store.where("matchFollows", "userId", str(account, "uId"))) {
            if (Store.same(follow.get("matchId"), String.valueOf(matchId))) {
                return follow;
            }
        }
        return null;
    }

    // ---- helpers

    private static final Comparator<JsonObject> BY_DATE = Comparator.comparingLong(m -> m.get("date").getAsLong());

    /** the signed-in account, or null, for answers that only differ for a signed-in user */
    private static JsonObject signedIn(Request req, Store store) {
        return req.token == null ? null : store.sessions.get(req.token);
    }


    /** -1 not started, 0 playing, 1 finished, by the status codes the app reads for each ball */
    private static int phase(JsonObject match) {
        int s = match.get("matchStatus").getAsInt();
        if ("basketball".equals(str(match, "type"))) {
            return s == 9 || s == 11 ? 1 : s >= 1 && s <= 10 ? 0 : -1;
        }
        return s == 4 || s == 10 || s == 12 ? 1 : s == 1 || s == 2 || s == 3 || s == 7 || s == 8 || s == 9 || s == 11 || s == 16 ? 0 : -1;
    }

    /** 0 football, 1 basketball */
    private static int ball(JsonObject match) {
        return "basketball".equals(str(match, "type")) ? 1 : 0;
    }

    /** a match's score as a number, null before it starts */
    private static JsonElement score(JsonObject match, String field) {
        String score = str(match, field);
        return score == null ? null : BackendServer.GSON.toJsonTree(Integer.parseInt(score));
    }

    private static void addOdds(JsonObject row, JsonObject match) {
        if (match.has("mainOdds")) {
            for (Map.Entry<String, JsonElement> odd : match.getAsJsonObject("mainOdds").entrySet()) {
                row.add(odd.getKey(), odd.getValue());
            }
        }
    }

    /** a match as a data.Schedule */
    private static JsonObject schedule(JsonObject m) {
        JsonObject s = new JsonObject();
        s.add("date", m.get("date"));
        s.add("homeTeamId", m.get("leftTeamId"));
        s.add("homeTeamName", m.get("leftTeamName"));
        s.add("homeTeamLogo", m.get("leftTeamLogo"));
        s.add("homeScore", m.get("leftTeamScore"));
        s.add("awayTeamId", m.get("rightTeamId"));
        s.add("awayTeamName", m.get("rightTeamName"));
        s.add("awayTeamLogo", m.get("rightTeamLogo"));
        s.add("awayScore", m.get("rightTeamScore"));
        return s;
    }

    /** the league's seasons, newest first */
    private static List<String> seasons(Store store, String competitionId) {
        List<String> seasons = new ArrayList<>();
        for (JsonObject s : store.where("seasons", "competitionId", competitionId)) {
            seasons.add(str(s, "season"));
        }
        seasons.sort(Comparator.reverseOrder());
        return seasons;
    }

    /** the request's season, or the league's newest */
    private static String season(Request req, Store store) {
        List<String> seasons = seasons(store, req.param("competitionId"));
        return req.param("season") != null ? req.param("season") : seasons.isEmpty() ? null : seasons.get(0);
    }

    /** the league's matches of the request's season, by date */
    private static List<JsonObject> seasonMatches(Request req, Store store) {
        String season = season(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("matches", "competionId", req.param("competitionId"))) {
            if (str(m, "season").equals(season)) {
                out.add(m);
            }
        }
        out.sort(BY_DATE);
        return out;
    }

    /** numbers the rows 1, 2, … in field */
    private static List<JsonObject> ranked(List<JsonObject> rows, String field) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty(field, i + 1);
        }
        return rows;
    }

    /** one page of the items, PAGE long; field numbers the pages from firstPage, a page before it is empty */
    private static List<JsonObject> page(List<JsonObject> items, Request req, String field, int firstPage) {
        int number = req.intParam(field, firstPage) - firstPage;
        int from = Math.min(Math.max(number, 0) * PAGE, items.size());
        return number < 0 ? new ArrayList<>() : items.subList(from, Math.min(from + PAGE, items.size()));
    }
}
