/*
 * Stand-in for the kindergarten backend's pick-up service: it answers from what the gate device
 * recorded (Kindergarten.gateRecords: kid, time "yyyy-MM-dd HH:mm" local, type 1 drop-off / 2
 * pick-up, adult, photo) and the class rosters. A child's day is its first drop-off and its last
 * pick-up; a drop-off after Kindergarten.gateOpen is late, a last pick-up before gateClose leaves
 * early, no drop-off is an absence; at noon (12:00, the app's "12点不在园") and in today's count a
 * child is in when its latest record so far is a drop-off. Records by class and day (7431 -> 33025),
 * a child's last 7 days (17671 -> 43265), midday (10247 -> 35841, 10759 -> 36353), late, early-left
 * and absence counts and records (11271/12295/13319 -> 36865/37889/38913, 11783/12807/13831 ->
 * 37377/38401/39425), today's presence (14343 -> 39937, 14855 -> 40449) and remarks on late (1),
 * early (2) and absence (0) records (19975 -> 45569), kept in memory.
 */
package stubs.server;

import stubs.server.Kindergarten.Child;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FerryHandlers {
	static final int LATE = 1, EARLY = 2, ABSENT = 0;
	static final String NOON = "12:00";

	/** One child's gate records of a day up to a time: first and latest drop-off, last pick-up, latest record. */
	static final class Day {
		JSONObject in, lastIn, out, last;
	}

	private FerryHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();
		// remark per "kid/day/type"
		final Map<String, String> remarks = new HashMap<String, String>();

		// GetPickupByClassReq: seqId, uid, classId, timestamp -> 33025: seqId, statusCode, L<PickupRecord>
		server.on(7431, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				int classId = r.i(), timestamp = r.i();
				return pickupRecords(new Reply(33025).i(seqId).b(0), kg, classId, timestamp, null, false);
			}
		});

		// SearchPickupRecordReq: seq_id, uid, timestamp, key -> 43265: seq_id, status_code, kid_name,
		// class_name, L{timestamp, parent, type}: the first child of the asker's classes whose name
		// holds the key, its records of the 7 days up to the day of timestamp
		server.on(17671, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), timestamp = r.i();
				String key = r.s();
				Child found = kg.childByName(kg.users.get(uid), key);
				List<JSONObject> records = new ArrayList<JSONObject>();
				String first = Kindergarten.date(timestamp - 6 * 86400), last = Kindergarten.date(timestamp);
				for (int n = 0; found != null && n < kg.gateRecords.length(); n++) {
					JSONObject record = kg.gateRecords.getJSONObject(n);
					String day = record.getString("time").substring(0, 10);
					if (record.getInt("kid") == found.id && day.compareTo(first) >= 0 && day.compareTo(last) <= 0)
						records.add(record);
				}
				Collections.sort(records, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return a.optString("time").compareTo(b.optString("time"));
					}
				});
				Reply reply = new Reply(43265).i(seqId).b(0).s(found == null ? "" : found.name)
						.s(found == null ? "" : kg.classes.get(found.classId).name).i(records.size());
				for (JSONObject record : records)
					reply.i(seconds(record)).s(record.optString("adult")).b(record.getInt("type"));
				return reply;
			}
		});

		// GetMiddayStatReq (seq_id, uid, timestamp, class_ids) -> 35841 and GetAtSchoolStatRequest
		// (seqId, uid, timestamp, classIds) -> 39937: seqId, statusCode, L{classId, total, came in,
		// gone again}, at noon and by the whole day
		final Object[][] presence = { { 10247, 35841, NOON }, { 14343, 39937, null } };
		for (final Object[] p : presence) {
			server.on((Integer) p[0], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					r.i();
					int timestamp = r.i();
					long[] classIds = r.la();
					Reply reply = new Reply((Integer) p[1]).i(seqId).b(0).i(classIds.length);
					for (long classId : classIds) {
						List<Child> roster = kg.roster((int) classId);
						int came = 0, gone = 0;
						for (Child child : roster) {
							Day day = day(kg, child.id, timestamp, (String) p[2]);
							if (day.in != null)
								came++;
							if (day.in != null && !isIn(day))
								gone++;
						}
						reply.i(classId).i(roster.size()).i(came).i(gone);
					}
					return reply;
				}
			});
		}

		// GetMiddayAbsenceReq (seq_id, uid, timestamp, class_id) -> 36353: the children not in at
		// noon; GetAtSchoolRecordRequest (seqId, uid, timestamp, classId) -> 40449: every child of the
		// class, with its latest drop-off; both seqId, statusCode, L<PickupRecord>
		final Object[][] lists = { { 10759, 36353, NOON, false }, { 14855, 40449, null, true } };
		for (final Object[] p : lists) {
			server.on((Integer) p[0], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					r.i();
					int timestamp = r.i(), classId = r.i();
					return pickupRecords(new Reply((Integer) p[1]).i(seqId).b(0), kg, classId, timestamp, (String) p[2], (Boolean) p[3]);
				}
			});
		}

		// GetLateStatReq / GetEarlyLeftStatReq / GetAbsenceStatRequest: seqId, uid, timestamp,
		// classIds -> seqId, statusCode, L{classId, total, late / early-left / absent}
		final int[][] stats = { { 11271, 36865, LATE }, { 12295, 37889, EARLY }, { 13319, 38913, ABSENT } };
		for (final int[] s : stats) {
			server.on(s[0], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					r.i();
					int timestamp = r.i();
					long[] classIds = r.la();
					Reply reply = new Reply(s[1]).i(seqId).b(0).i(classIds.length);
					for (long classId : classIds) {
						List<Child> roster = kg.roster((int) classId);
						int count = 0;
						for (Child child : roster)
							if (holds(kg, s[2], day(kg, child.id, timestamp, null)))
								count++;
						reply.i(classId).i(roster.size()).i(count);
					}
					return reply;
				}
			});
		}

		// GetLateRecordReq / GetEarlyLeftRecordReq / GetAbsenceRecordRequest: seqId, uid, timestamp,
		// classId -> seqId, statusCode, L{kidId, kidName, [time, adult, photo of the drop-off (late) or
		// the pick-up (early)], remark}
		final int[][] records = { { 11783, 37377, LATE }, { 12807, 38401, EARLY }, { 13831, 39425, ABSENT } };
		for (final int[] s : records) {
			server.on(s[0], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					r.i();
					int timestamp = r.i(), classId = r.i();
					Map<Child, Day> found = new LinkedHashMap<Child, Day>();
					for (Child child : kg.roster(classId)) {
						Day day = day(kg, child.id, timestamp, null);
						if (holds(kg, s[2], day))
							found.put(child, day);
					}
					Reply reply = new Reply(s[1]).i(seqId).b(0).i(found.size());
					for (Map.Entry<Child, Day> e : found.entrySet()) {
						JSONObject record = s[2] == LATE ? e.getValue().in : e.getValue().out;
						reply.i(e.getKey().id).s(e.getKey().name);
						if (s[2] != ABSENT)
							reply.i(seconds(record)).s(record.optString("adult")).s(record.optString("photo"));
						String remark = remarks.get(e.getKey().id + "/" + Kindergarten.date(timestamp) + "/" + s[2]);
						reply.s(remark == null ? "" : remark);
					}
					return reply;
				}
			});
		}

		// AddPickupRemarkReq: seqId, uid, kidId, timestamp, type, remark -> 45569: seq_id, status_code
		// (1 for an unknown child)
		server.on(19975, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				int kidId = r.i(), timestamp = r.i(), type = r.b();
				String remark = r.s();
				if (!kg.children.containsKey(kidId))
					return new Reply(45569).i(seqId).b(1);
				remarks.put(kidId + "/" + Kindergarten.date(timestamp) + "/" + type, remark);
				return new Reply(45569).i(seqId).b(0);
			}
		});
	}

	/** The child's records on the (local) day of timestamp up to the time of day until (null: all day). */
	static Day day(Kindergarten kg, int kidId, long timestamp, String until) throws Exception {
		String date = Kindergarten.date(timestamp);
		Day day = new Day();
		for (int n = 0; n < kg.gateRecords.length(); n++) {
			JSONObject record = kg.gateRecords.getJSONObject(n);
			String time = record.getString("time");
			if (record.getInt("kid") != kidId || !time.startsWith(date)
					|| until != null && time.substring(11).compareTo(until) > 0)
				continue;
			if (record.getInt("type") == 1 && (day.in == null || time.compareTo(day.in.getString("time")) < 0))
				day.in = record;
			if (record.getInt("type") == 1 && (day.lastIn == null || time.compareTo(day.lastIn.getString("time")) >= 0))
				day.lastIn = record;
			if (record.getInt("type") == 2 && (day.out == null || time.compareTo(day.out.getString("time")) >= 0))
				day.out = record;
			if (day.last == null || time.compareTo(day.last.getString("time")) >= 0)
				day.last = record;
		}
		return day;
	}

	static boolean holds(Kindergarten kg, int rule, Day day) throws Exception {
		if (rule == LATE)
			return day.in != null && day.in.getString("time").substring(11).compareTo(kg.gateOpen) > 0;
		if (rule == EARLY)
			return day.out != null && day.out.getString("time").substring(11).compareTo(kg.gateClose) < 0;
		return day.in == null;
	}

	private static boolean isIn(Day day) throws Exception {
		return day.last != null && day.last.getInt("type") == 1;
	}

	/**
	 * The class's children with their day up to the time until (null: all day, every child; else
	 * those not in then) as L<PickupRecord>: kidId, kidName, hasSignin, signinTime, sender,
	 * signinPhoto (the first drop-off, or the latest with latestIn), hasDismiss, dismissTime, picker,
	 * dismissPhoto.
	 */
	private static Reply pickupRecords(Reply reply, Kindergarten kg, int classId, long timestamp, String until,
			boolean latestIn) throws Exception {
		Map<Child, Day> found = new LinkedHashMap<Child, Day>();
		for (Child child : kg.roster(classId)) {
			Day day = day(kg, child.id, timestamp, until);
			if (until == null || !isIn(day))
				found.put(child, day);
		}
		reply.i(found.size());
		for (Map.Entry<Child, Day> e : found.entrySet()) {
			reply.i(e.getKey().id).s(e.getKey().name);
			for (JSONObject record : new JSONObject[] { latestIn ? e.getValue().lastIn : e.getValue().in, e.getValue().out })
				reply.b(record == null ? 0 : 1).i(record == null ? 0 : seconds(record))
						.s(record == null ? "" : record.optString("adult")).s(record == null ? "" : record.optString("photo"));
		}
		return reply;
	}

	private static int seconds(JSONObject record) throws Exception {
		return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(record.getString("time")).getTime() / 1000);
	}
}
