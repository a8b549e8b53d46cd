/*
 * Stand-in for the kindergarten backend's body-temperature service: it answers from the readings the
 * temperature device at the gate made (Kindergarten.temperatures: kid, time, temperature in 1/100 °C,
 * adult who brought the child) and the class roster: the day's summary per class (16647 -> 42241),
 * a class's fever records of a day (16903 -> 42497), the children without a reading (17159 -> 42753)
 * and a child's readings (17415 -> 43009). A child's reading of a day is its highest one; from
 * Kindergarten.lowFever it is a fever (低热), from highFever a high fever (高烧). The device sends new
 * readings as bare DEVICE_READING packets (stubs.device.Thermometer); a fever reading is pushed
 * (22529) to the signed-in teachers of the child's class.
 */
package stubs.server;

import stubs.server.Kindergarten.Child;
import stubs.server.Kindergarten.User;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BodyTempHandlers {
	/** The device's packet: kidId i, adultUid i, temperature i (1/100 °C), time i (seconds). No reply. */
	public static final int DEVICE_READING = 60417;

	private BodyTempHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();

		// GetBodyTempStatRequest: seqId, uid, timestamp, classIds -> 42241: seqId, statusCode,
		// L{classId, total, hasRecord, lowFever, highFever}
		server.on(16647, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				int timestamp = r.i();
				List<Integer> classIds = known(kg, r.la());
				Reply reply = new Reply(42241).i(seqId).b(0).i(classIds.size());
				for (int classId : classIds) {
					List<Child> roster = kg.roster(classId);
					int hasRecord = 0, low = 0, high = 0;
					for (Child child : roster) {
						int temperature = dayReading(kg, child.id, timestamp);
						if (temperature >= 0)
							hasRecord++;
						if (temperature >= kg.highFever)
							high++;
						else if (temperature >= kg.lowFever)
							low++;
					}
					reply.i(classId).i(roster.size()).i(hasRecord).i(low).i(high);
				}
				return reply;
			}
		});

		// GetFeverRecordReq: seqId, uid, timestamp, classId -> 42497: seqId, statusCode,
		// L{kidName, temperature, remark}
		server.on(16903, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				int timestamp = r.i(), classId = r.i();
				Map<Child, Integer> fevers = new LinkedHashMap<Child, Integer>();
				for (Child child : kg.roster(classId)) {
					int temperature = dayReading(kg, child.id, timestamp);
					if (temperature >= kg.lowFever)
						fevers.put(child, temperature);
				}
				Reply reply = new Reply(42497).i(seqId).b(0).i(fevers.size());
				for (Map.Entry<Child, Integer> e : fevers.entrySet())
					reply.s(e.getKey().name).i(e.getValue()).s(remark(kg, e.getValue()));
				return reply;
			}
		});

		// GetTempAbsenceReq: seqId, uid, timestamp, classIds -> 42753: seqId, statusCode,
		// L{classId, L{kidName, remark}}
		server.on(17159, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				int timestamp = r.i();
				List<Integer> classIds = known(kg, r.la());
				Reply reply = new Reply(42753).i(seqId).b(0).i(classIds.size());
				for (int classId : classIds) {
					List<Child> absent = new ArrayList<Child>();
					for (Child child : kg.roster(classId))
						if (dayReading(kg, child.id, timestamp) < 0)
							absent.add(child);
					reply.i(classId).i(absent.size());
					for (Child child : absent)
						reply.s(child.name).s("");
				}
				return reply;
			}
		});

		// SearchTempRecordReq: seq_id, uid, timestamp, key -> 43009: seq_id, status_code, kid_name,
		// class_name, L{timestamp, temperature, remark}: the first child of the asker's classes whose
		// name holds the key, its readings up to timestamp, newest first
		server.on(17415, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), timestamp = r.i();
				String key = r.s();
				Child found = kg.childByName(kg.users.get(uid), key);
				if (found == null)
					return new Reply(43009).i(seqId).b(0).s("").s("").i(0);
				List<JSONObject> readings = new ArrayList<JSONObject>();
				for (int n = 0; n < kg.temperatures.length(); n++) {
					JSONObject reading = kg.temperatures.getJSONObject(n);
					if (reading.getInt("kid") == found.id && reading.getLong("time") <= timestamp)
						readings.add(reading);
				}
				Collections.sort(readings, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("time"), a.optLong("time"));
					}
				});
				Reply reply = new Reply(43009).i(seqId).b(0).s(found.name).s(kg.classes.get(found.classId).name)
						.i(readings.size());
				for (JSONObject reading : readings)
					reply.i(reading.getLong("time")).i(reading.getInt("temperature"))
							.s(remark(kg, reading.getInt("temperature")));
				return reply;
			}
		});

		// A new reading from the device; a fever reading alarms the signed-in teachers of the class:
		// 22529 PushTempExpMsg: kidId, pickerId, kidName, pickerName, temperature, timestamp
		server.on(DEVICE_READING, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int kidId = r.i(), adult = r.i(), temperature = r.i(), time = r.i();
				Child child = kg.children.get(kidId);
				if (child == null)
					return null;
				kg.temperatures.put(new JSONObject().put("kid", kidId).put("time", time)
						.put("temperature", temperature).put("adult", adult));
				if (temperature >= kg.lowFever) {
					for (User teacher : kg.users.values())
						if (teacher.type != 90 && teacher.classIds.contains(child.classId))
							server.push(teacher.uid, new Reply(22529).i(kidId).i(adult).s(child.name)
									.s(kg.name(adult)).i(temperature).i(time));
				}
				return null;
			}
		});
	}

	/** The requested classes that exist, in request order. */
	private static List<Integer> known(Kindergarten kg, long[] ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (long id : ids)
			if (kg.classes.containsKey((int) id))
				list.add((int) id);
		return list;
	}

	/** The child's highest reading on the (local) day of timestamp, -1 if none. */
	static int dayReading(Kindergarten kg, int kidId, long timestamp) throws Exception {
		String date = Kindergarten.date(timestamp);
		int highest = -1;
		for (int n = 0; n < kg.temperatures.length(); n++) {
			JSONObject reading = kg.temperatures.getJSONObject(n);
			if (reading.getInt("kid") == kidId && Kindergarten.date(reading.getLong("time")).equals(date))
				highest = Math.max(highest, reading.getInt("temperature"));
		}
		return highest;
	}

	private static String remark(Kindergarten kg, int temperature) {
		return temperature >= kg.highFever ? "高烧" : temperature >= kg.lowFever ? "低热" : "正常";
	}
}
