/*
 * Stand-in for the kindergarten backend's account service: sign-in (2818 -> 769, the password as
 * the app sends it: md5(md5(plain)) in hex), reconnect with the session cookie (3842 -> 1025),
 * heartbeat (3074 -> 513), cookie refresh (4866 -> 12033), the signed-in user's own profile
 * (263 -> 25857), other users' names and avatars (4868 -> 17921) and details (8196 -> 18433),
 * logout (4610, no reply), password change (11012 -> 5121) and profile change (10756 -> 20993).
 * Signing in on a second connection kicks the first (push 2561).
 */
package stubs.server;

import stubs.server.Kindergarten.Child;
import stubs.server.Kindergarten.SchoolClass;
import stubs.server.Kindergarten.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class AccountHandlers {
	/** Sign-in results; the same codes as the password change reply (3 no such user, 4 wrong password). */
	static final int OK = 0, NO_USER = 3, WRONG_PASSWORD = 4;
	static final int KICKED = 2561;

	private AccountHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();

		// LoginReq: seqId, account, password, version -> LoginRes: result, uid, cookie, seqId
		server.on(2818, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				String account = r.s(), password = r.s();
				User user = kg.userByAccount(account);
				int result = user == null ? NO_USER : password.equalsIgnoreCase(user.password) ? OK : WRONG_PASSWORD;
				if (result != OK)
					return new Reply(769).b(result).i(0).s("").i(seqId);
				for (Session other : server.sessions) {
					if (other != session && other.uid == user.uid) {
						other.send(new Reply(KICKED));
						other.uid = 0;
					}
				}
				user.cookie = newCookie();
				session.uid = user.uid;
				return new Reply(769).b(OK).i(user.uid).s(user.cookie).i(seqId);
			}
		});

		// ReConnectionReq: seqId, uid, cookie -> ReConnectionRes: seqId, statusCode
		server.on(3842, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				String cookie = r.s();
				User user = kg.users.get(uid);
				if (user == null || user.cookie == null || !user.cookie.equals(cookie))
					return new Reply(1025).i(seqId).b(1);
				// a connection left over from before the loss no longer gets this user's pushes
				for (Session other : server.sessions)
					if (other != session && other.uid == uid)
						other.uid = 0;
				session.uid = uid;
				return new Reply(1025).i(seqId).b(OK);
			}
		});

		// SignalReq (no fields) -> 513 (no fields)
		server.on(3074, new Handler() {
			public Reply handle(Session session, Request r) {
				return new Reply(513);
			}
		});

		// RefreshCookieReq: seqId, uid -> RefreshCookieRsp: status, uid, cookie, seqId
		server.on(4866, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				User user = kg.users.get(uid);
				if (user == null || session.uid != uid)
					return new Reply(12033).b(1).i(uid).s("").i(seqId);
				user.cookie = newCookie();
				return new Reply(12033).b(OK).i(uid).s(user.cookie).i(seqId);
			}
		});

		// GetMineInfoReq: seq_id, uid -> GetMineInfoRes: seq_id, status_code, type, kg_id,
		// gradeList, classList (class_id, name, trust_type, class_type), name, avatar, forumName
		server.on(263, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				Reply reply = new Reply(25857).i(seqId);
				if (user == null)
					return reply.b(NO_USER).b(0).i(0).ia(new int[0]).i(0).s("").s("").s("");
				List<SchoolClass> classes = kg.classesOf(user);
				reply.b(OK).b(user.type).i(kg.kgId).ia(kg.gradesOf(user)).i(classes.size());
				for (SchoolClass c : classes)
					reply.i(c.id).s(c.name).b(c.trustType).b(c.classType);
				return reply.s(user.name).s(user.logo).s(user.forumName);
			}
		});

		// UserBaseInfoReq: seqId, uid, uids -> UserBaseInfoRsp: seqId, statusCode, uinfos (uid, uname, avatar)
		server.on(4868, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				List<User> found = new ArrayList<User>();
				for (long uid : r.la())
					if (kg.users.containsKey((int) uid))
						found.add(kg.users.get((int) uid));
				return baseInfos(new Reply(17921).i(seqId).b(OK), found);
			}
		});

		// UserDetailInfoReq: seqId, operatorId, objectId -> UserDetailInfoRes: seqId, statusCode,
		// uinfos (uname, avatar, sex, contact, mail, classInfo, extra)
		server.on(8196, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				r.i();
				User user = kg.users.get(r.i());
				if (user == null)
					return new Reply(18433).i(seqId).b(NO_USER).i(0);
				return new Reply(18433).i(seqId).b(OK).i(1).s(user.name).s(user.logo).b(user.sex)
						.s(user.phone).s(user.mail).s(classInfo(kg, user)).s(user.extra);
			}
		});

		// PingReq (logout): uid -> no reply; the connection no longer gets the user's pushes and
		// the cookie no longer resumes the session
		server.on(4610, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				User user = kg.users.get(r.i());
				if (user != null && session.uid == user.uid) {
					session.uid = 0;
					user.cookie = null;
				}
				return null;
			}
		});

		// EditPasswordRequest: seqId, operatorId, oldPassword, newPassword (both md5(md5(plain))) ->
		// EditPasswordResponse: seqId, statusCode (3 not this connection's user, 4 wrong old password)
		server.on(11012, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				String oldPassword = r.s(), newPassword = r.s();
				int status = user == null || session.uid != user.uid ? NO_USER
						: oldPassword.equalsIgnoreCase(user.password) ? OK : WRONG_PASSWORD;
				if (status == OK)
					user.password = newPassword.toLowerCase();
				return new Reply(5121).i(seqId).b(status);
			}
		});

		// EditPersonInfoRequest: seqId, uid, loginName, userName, sex, avatar, contact, email, forumName,
		// extra -> EditPersonInfoResponse: seqId, statusCode (3 not this connection's user)
		server.on(10756, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				r.s();
				String name = r.s();
				int sex = r.b();
				String logo = r.s(), phone = r.s(), mail = r.s(), forumName = r.s(), extra = r.s();
				if (user == null || session.uid != user.uid)
					return new Reply(20993).i(seqId).b(NO_USER);
				user.name = name;
				user.sex = sex;
				user.logo = logo;
				user.phone = phone;
				user.mail = mail;
				user.forumName = forumName;
				user.extra = extra;
				return new Reply(20993).i(seqId).b(OK);
			}
		});
	}

	/** The users as a list of UserBaseInfo: count, then uid, uname, avatar each. */
	static Reply baseInfos(Reply reply, List<User> users) {
		reply.i(users.size());
		for (User user : users)
			reply.i(user.uid).s(user.name).s(user.logo);
		return reply;
	}

	/** Where the user belongs: the kindergarten for the head teacher, else each class (with the child for a parent). */
	static String classInfo(Kindergarten kg, User user) {
		if (user.type == 5)
			return kg.kgName;
		List<Child> children = kg.childrenOf(user.uid);
		StringBuilder info = new StringBuilder();
		for (SchoolClass c : kg.classesOf(user)) {
			StringBuilder kids = new StringBuilder();
			for (Child child : children)
				if (child.classId == c.id)
					kids.append(' ').append(child.name);
			info.append(info.length() > 0 ? "、" : "").append(c.name).append(kids);
		}
		return info.toString();
	}

	private static String newCookie() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
