/*
 * Stand-in for the kindergarten backend's data store: the state the replacement server answers from,
 * held in memory and loaded from a data file a user can replace (stubs/data/kindergarten.json).
 * Handlers change it as users send requests; nothing is written back to the file.
 */
package stubs.server;

import com.seldevex.care.common.utils.StringTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class Kindergarten {

	/** A sign-in account: staff (type 5 head teacher, 4 grade leader, 3 class teacher) or parent (90). */
	public static final class User {
		public int uid;
		public String account, name, phone, mail, logo, forumName;
		/** As the app sends it: md5(md5(plain)) in lowercase hex (the data file holds it plain). */
		public String password;
		public String extra = "";
		public int type, sex;
		/** Classes the user teaches (the classes of a parent come from the children). */
		public final List<Integer> classIds = new ArrayList<Integer>();
		/** Session credential handed out at sign-in, checked on reconnect; null until then. */
		public String cookie;
	}

	public static final class SchoolClass {
		public int id, grade, trustType, classType;
		public String name;
	}

	public static final class Child {
		public int id, classId;
		public String name;
		public final List<Integer> guardians = new ArrayList<Integer>();
	}

	public final File dataDir;
	public int kgId;
	public String kgName;
	/** Grade id to name, in file order. */
	public final Map<Integer, String> grades = new LinkedHashMap<Integer, String>();
	public final Map<Integer, SchoolClass> classes = new LinkedHashMap<Integer, SchoolClass>();
	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<Integer, Child> children = new LinkedHashMap<Integer, Child>();
	/** What the devices at the school gate recorded (pick-ups/drop-offs, body temperatures). */
	public JSONArray gateRecords, temperatures;
	/** Body temperatures (1/100 °C) from which a reading is a fever (低热) and a high fever (高烧). */
	public int lowFever, highFever;
	/** Times of day ("HH:mm") after which a drop-off is late and before which a pick-up leaves early. */
	public String gateOpen, gateClose;

	private Kindergarten(File dataDir) {
		this.dataDir = dataDir;
	}

	public static Kindergarten load(File dataFile) throws IOException {
		try {
			JSONObject root = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
			Kindergarten kg = new Kindergarten(dataFile.getAbsoluteFile().getParentFile());
			JSONObject head = root.getJSONObject("kindergarten");
			kg.kgId = head.getInt("id");
			kg.kgName = head.getString("name");
			JSONArray a = root.getJSONArray("grades");
			for (int i = 0; i < a.length(); i++)
				kg.grades.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).getString("name"));
			a = root.getJSONArray("classes");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				SchoolClass c = new SchoolClass();
				c.id = o.getInt("id");
				c.name = o.getString("name");
				c.grade = o.getInt("grade");
				c.trustType = o.optInt("trustType");
				c.classType = o.optInt("classType");
				kg.classes.put(c.id, c);
			}
			a = root.getJSONArray("users");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				User u = new User();
				u.uid = o.getInt("uid");
				u.account = o.getString("account");
				u.password = StringTools.md5(StringTools.md5(o.getString("password")));
				u.name = o.getString("name");
				u.type = o.getInt("type");
				u.sex = o.optInt("sex");
				u.phone = o.optString("phone");
				u.mail = o.optString("mail");
				u.logo = o.optString("logo");
				u.forumName = o.optString("forumName");
				JSONArray ids = o.optJSONArray("classes");
				for (int j = 0; ids != null && j < ids.length(); j++)
					u.classIds.add(ids.getInt(j));
				kg.users.put(u.uid, u);
			}
			a = root.getJSONArray("children");
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				Child c = new Child();
				c.id = o.getInt("id");
				c.name = o.getString("name");
				c.classId = o.getInt("class");
				JSONArray ids = o.getJSONArray("guardians");
				for (int j = 0; j < ids.length(); j++)
					c.guardians.add(ids.getInt(j));
				kg.children.put(c.id, c);
			}
			for (User u : kg.users.values())
				for (int id : u.classIds)
					kg.checkClass(id, "user " + u.uid);
			for (Child c : kg.children.values())
				kg.checkClass(c.classId, "child " + c.id);
			kg.gateRecords = root.getJSONArray("gateRecords");
			kg.temperatures = root.getJSONArray("temperatures");
			kg.lowFever = root.getJSONObject("feverThresholds").getInt("lowFever");
			kg.highFever = root.getJSONObject("feverThresholds").getInt("highFever");
			kg.gateOpen = root.getJSONObject("gateRules").getString("open");
			kg.gateClose = root.getJSONObject("gateRules").getString("close");
			return kg;
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
	}

	private void checkClass(int id, String who) throws JSONException {
		if (!classes.containsKey(id))
			throw new JSONException(who + " names class " + id + ", which the file does not hold");
	}

	public User userByAccount(String account) {
		for (User u : users.values())
			if (u.account.equals(account))
				return u;
		return null;
	}

	/** The user's name, "" for an unknown uid. */
	public String name(int uid) {
		User user = users.get(uid);
		return user == null ? "" : user.name;
	}

	/** The user's avatar path, "" for an unknown uid. */
	public String logo(int uid) {
		User user = users.get(uid);
		return user == null ? "" : user.logo;
	}

	/** Children the user is a guardian of. */
	public List<Child> childrenOf(int uid) {
		List<Child> list = new ArrayList<Child>();
		for (Child c : children.values())
			if (c.guardians.contains(uid))
				list.add(c);
		return list;
	}

	/**
	 * The classes a user sees: all of them for the head teacher, those of the grade for a grade
	 * leader, else the classes taught plus the children's classes.
	 */
	public List<SchoolClass> classesOf(User u) {
		TreeSet<Integer> ids = new TreeSet<Integer>(u.classIds);
		for (Child c : childrenOf(u.uid))
			ids.add(c.classId);
		TreeSet<Integer> gradesLed = new TreeSet<Integer>();
		if (u.type == 4)
			for (int id : ids)
				gradesLed.add(classes.get(id).grade);
		List<SchoolClass> list = new ArrayList<SchoolClass>();
		for (SchoolClass c : classes.values())
			if (u.type == 5 || ids.contains(c.id) || gradesLed.contains(c.grade))
				list.add(c);
		return list;
	}

	/** The children of a class, in file order. */
	public List<Child> roster(int classId) {
		List<Child> list = new ArrayList<Child>();
		for (Child c : children.values())
			if (c.classId == classId)
				list.add(c);
		return list;
	}

	/** The first child of the classes the user sees whose name holds the key; null if none. */
	public Child childByName(User user, String key) {
		if (user != null)
			for (Child c : children.values())
				if (c.name.contains(key) && classesOf(user).contains(classes.get(c.classId)))
					return c;
		return null;
	}

	/** Grade ids of the user's classes; every grade for the head teacher. */
	public int[] gradesOf(User u) {
		TreeSet<Integer> set = new TreeSet<Integer>();
		if (u.type == 5)
			set.addAll(grades.keySet());
		else
			for (SchoolClass c : classesOf(u))
				set.add(c.grade);
		int[] ids = new int[set.size()];
		int i = 0;
		for (int id : set)
			ids[i++] = id;
		return ids;
	}

	/** Now, in seconds since 1970. */
	public static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** The local day ("yyyy-MM-dd") of a time in seconds since 1970. */
	public static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}
}
