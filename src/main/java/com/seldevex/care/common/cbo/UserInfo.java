/*
 * Reads and writes the current user's profile and class list in a private SharedPreferences file,
 * caching some fields in memory. Most getters return the cached field and read storage only when
 * that field is empty or not positive. Each setter also updates the cache where one exists, then
 * commits the stored value synchronously. Class and grade lists are flattened into comma-separated
 * strings. The class list is split across four parallel keys that getClassList rebuilds by index.
 * setLogo records avatar presence under getUid(), so the user id must be set or stored before
 * setLogo runs.
 */
package com.seldevex.care.common.cbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.protocol.ClassBrief;

import java.util.ArrayList;

public class UserInfo {
	/**
	 * kc_userinfo_t.xml 存储用户信息
	 */
	public static final String SHAREDPREFERENCES_KC_USERINFO = "kc_userinfo_t";

	// user data
	private Context context;
	/**
	 * Empty strings and non-positive ints mean "not loaded yet", so the matching getter goes back
	 * to storage until a non-empty or positive value is present.
	 */
	private String key;
	private int uid;
	private String uname;
	private String accout;
	private String logo;
	private String password;
	private SharedPreferences sharedPreferences;
	private int kgId;
	private int userType;

	public UserInfo(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Opened lazily on first use and reused afterwards. The context passed to the constructor must
	 * be non-null by then.
	 */
	private SharedPreferences getSharedPreferences() {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KC_USERINFO, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	public String getAccout() {
		// A stored empty string keeps the cache empty, so each call repeats the preference read.
		if (StringTools.isEmpty(accout)) {
			accout = getSharedPreferences().getString("userinfo_accout", "");
		}
		return accout;
	}

	/**
	 * Rebuilt from getClassList on every call, widening each classId to long. For example, stored
	 * classIds "3,7" with two matching entries in each other key give {3, 7}. Nothing stored gives
	 * an empty array.
	 */
	public long[] getClassIds() {
		long[] classIds = {};
		ArrayList<ClassBrief> classList = getClassList();
		int classIdsLen = classList.size();
		if (classIdsLen > 0) {
			classIds = new long[classIdsLen];
			for (int i = 0; i < classIdsLen; i++) {
				classIds[i] = classList.get(i).classId;
			}
			return classIds;
		}
		return classIds;
	}

	// 以逗号隔开
	public ArrayList<ClassBrief> getClassList() {
		String classIds = getSharedPreferences().getString("classIds", "");
		String classNames = getSharedPreferences().getString("classNames", "");
		String trustTypes = getSharedPreferences().getString("trustTypes", "");
		String classTypes = getSharedPreferences().getString("classTypes", "");
		ArrayList<ClassBrief> classList = new ArrayList<ClassBrief>();
		// An empty classIds string means there are no classes, and the other three keys are
		// ignored.
		if (StringTools.isNotEmpty(classIds)) {
			String[] classIdsArr = classIds.split(",");
			String[] classNamesArr = classNames.split(",");
			String[] trustTypesArr = trustTypes.split(",");
			String[] classTypesArr = classTypes.split(",");
			for (int i = 0, len = classIdsArr.length; i < len; i++) {
				// Index i is kept only if all four arrays reach it. For example, classIds "1,2,3"
				// with classNames "a,b" yield two classes and drop id 3.
				if (i < classNamesArr.length && i < trustTypesArr.length && i < classTypesArr.length) {
					ClassBrief b = new ClassBrief();
					// Integer.valueOf throws NumberFormatException on a non-numeric piece, which
					// aborts the whole read instead of skipping that entry.
					b.classId = Integer.valueOf(classIdsArr[i]);
					b.name = classNamesArr[i];
					b.trustType = Integer.valueOf(trustTypesArr[i]);
					b.classType = Integer.valueOf(classTypesArr[i]);
					classList.add(b);
				}
			}
			return classList;
		}
		return classList;
	}

	public String getForumName() {
		String forumName = getSharedPreferences().getString("userinfo_forum_name", "");
		return forumName;
	}

	public String[] getGradeList() {
		 String gradeListStr = getSharedPreferences().getString("gradeList", "");
		 // Guarded because splitting an empty string would return one empty element instead of an
		 // empty array.
		 String[] grades = StringTools.isEmpty(gradeListStr) ? new String[0] : gradeListStr.split(",");
		 return grades;
	}


	public String getKey() {
		if (StringTools.isEmpty(key)) {
			key = getSharedPreferences().getString("userinfo_key", "");
		}
		return key;
	}

	public int getKgId() {
		// A missing key yields -1. That is cached but still not positive, so storage is read again
		// on every call until a positive id is set.
		if (kgId <= 0) {
			kgId = getSharedPreferences().getInt("kgId", -1);
		}
		return kgId;
	}

	public String getLogo() {
		if (StringTools.isEmpty(logo))
			logo = getSharedPreferences().getString("userinfo_logo", "");

		return logo;
	}

	public String getPassword() {
		if (StringTools.isEmpty(password)) {
			password = getSharedPreferences().getString("userinfo_password", "");
		}
		return password;
	}

	/* 当前登录用户的id */
	public int getUid() {
		// Same re-read rule as getKgId: a stored or default -1 never sticks in the cache.
		if (uid <= 0) {
			uid = getSharedPreferences().getInt("userinfo_uid", -1);
		}
		return uid;
	}

	public String getUname() {
		if (StringTools.isEmpty(uname)) {
			uname = getSharedPreferences().getString("userinfo_name", "");
		}
		return uname;
	}

	/* 用户身份 */
	public int getUserType() {
		// Same re-read rule as getKgId.
		if (userType <= 0) {
			userType = getSharedPreferences().getInt("userType", -1);
		}
		return userType;
	}

	public void setAccout(String accout) {
		this.accout = accout;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_accout", accout);
		// commit writes synchronously on the calling thread, and its boolean success result is
		// ignored here.
		sharedPreferencesEditor.commit();
	}

	public void setClassList(ArrayList<ClassBrief> classList) {
		StringBuffer classIds = new StringBuffer(); 
		StringBuffer classNames = new StringBuffer(); 
		StringBuffer trustTypes = new StringBuffer(); 
		StringBuffer classTypes = new StringBuffer(); 
		for (int i = 0, len = classList.size(); i < len; i++) {
			ClassBrief b = classList.get(i);
			// Joined without a leading comma, so ids 5 and 9 store "5,9". The four strings stay
			// index-aligned for getClassList. An empty list stores empty strings, which read back
			// as no classes.
			if (i == 0) {
				classIds.append(b.classId);
				classNames.append(b.name);
				trustTypes.append(b.trustType);
				classTypes.append(b.classType);
			} else {
				classIds.append("," + b.classId);
				classNames.append("," + b.name);
				trustTypes.append("," + b.trustType);
				classTypes.append("," + b.classType);
			}
		}
		
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("classIds", classIds.toString());
		sharedPreferencesEditor.putString("classNames", classNames.toString());
		sharedPreferencesEditor.putString("trustTypes", trustTypes.toString());
		sharedPreferencesEditor.putString("classTypes", classTypes.toString());
		sharedPreferencesEditor.commit();
	}

	/**
	 * No in-memory copy: getForumName reads storage on every call.
	 */
	public void setForumName(String forumName) {
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_forum_name", forumName);
		sharedPreferencesEditor.commit();
	}

	public void setGradeList(int[] grades) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0, len = grades.length; i < len; i++) {
			// Testing the buffer length detects the first item, so {1, 2, 3} stores "1,2,3" and an
			// empty array stores "".
			if (buffer.length() == 0) {
				buffer.append(grades[i]);
			} else {
				buffer.append("," + grades[i]);
			}
		}
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("gradeList", buffer.toString());
		sharedPreferencesEditor.commit();
	}

	public void setKey(String key) {
		this.key = key;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_key", key);
		sharedPreferencesEditor.commit();
	}

	public void setKgId(int kgId) {
		this.kgId = kgId;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putInt("kgId", kgId);
		sharedPreferencesEditor.commit();
	}

	public void setLogo(String logo) {
		Log.d("===判断头像是否存在, setLogo===");
		// Presence is recorded per user id before the logo string itself is saved. An empty or
		// null logo records false.
		if (StringTools.isEmpty(logo)) {
			SharedPreferenceConstants.setUserAvatarExist(getUid(), false);
		} else {
			SharedPreferenceConstants.setUserAvatarExist(getUid(), true);
		}

		this.logo = logo;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_logo", logo);
		sharedPreferencesEditor.commit();
	}

	public void setPassword(String password) {
		this.password = password;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_password", password);
		sharedPreferencesEditor.commit();
	}

	public void setUid(int uid) {
		// The cache is updated first so later getUid calls, including the one inside setLogo, see
		// this id without reading storage.
		this.uid = uid;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putInt("userinfo_uid", uid);
		sharedPreferencesEditor.commit();
	}

	public void setUname(String uname) {
		this.uname = uname;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putString("userinfo_name", uname);
		sharedPreferencesEditor.commit();
	}

	public void setUserType(int userType) {
		this.userType = userType;
		Editor sharedPreferencesEditor = getSharedPreferences().edit();
		sharedPreferencesEditor.putInt("userType", userType);
		sharedPreferencesEditor.commit();
	}

}
