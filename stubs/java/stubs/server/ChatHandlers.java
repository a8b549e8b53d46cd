/*
 * Stand-in for the kindergarten backend's chat service: the address book (2055 -> 27649: staff,
 * the other parents with their child's class, the friends), its search (20231 -> 45825), friend
 * requests (773 -> 15617 + push 18177 to the other account, acknowledged with 2565, pushed again
 * on 1029 -> 15873 and on 1541 while unacknowledged), their answers (1285 -> 16129 + push 18689 to
 * the applicant; accepting makes the two friends), deleting a friend (8708 -> 18945 + push 18689
 * result 3), one-to-one messages (2053 -> 16897 + push 17153 to the receiver while signed in;
 * unread until the receiver acknowledges them with 2309) and the unread ones (1541 -> 16385 per
 * sender, 1797 -> 16641 one sender's). State lives in memory, starting with no friends and no
 * messages.
 */
package stubs.server;

import stubs.server.Kindergarten.Child;
import stubs.server.Kindergarten.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatHandlers {
	static final int OK = 0, FAILED = 1, NO_USER = 3;
	static final int PARENT = 90;
	/** The answers of a friend request as ProcessVerifyReq/PushVerifyResultReq carry them; 3 = the friendship was deleted. */
	static final int ACCEPT = 1, REJECT = 2, DELETED = 3;

	/** A friend request; pushed (18177) until the asked one acknowledges it, answered with ACCEPT or REJECT. */
	static final class Verify {
		int id, from, to, ts, result;
		String msg;
		boolean acked;
	}

	/** An answer (18689) not yet pushed because the applicant was not signed in. */
	static final class Answer {
		int from, to, ts, result;
		String msg;
	}

	/** A one-to-one message; read once the receiver acknowledges its msgSeq. */
	static final class Message {
		int seq, from, to, ts, type;
		String content;
		boolean read;
	}

	private ChatHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();
		final Map<Integer, Set<Integer>> friends = new HashMap<Integer, Set<Integer>>();
		final List<Verify> verifies = new ArrayList<Verify>();
		final List<Answer> answers = new ArrayList<Answer>();
		final List<Message> messages = new ArrayList<Message>();

		// GetFriendListReq: seqId, uid -> GetFriendListRes: seqId, statusCode, infoTeachers
		// L(uid, uname, avatar), infoParents L(uid, uname, avatar, classId), infoFriends L(uid, uname, avatar)
		server.on(2055, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				Set<Integer> mine = friendsOf(friends, uid);
				List<User> staff = new ArrayList<User>(), parents = new ArrayList<User>(), friendList = new ArrayList<User>();
				for (User user : kg.users.values())
					if (user.uid == uid)
						continue;
					else if (mine.contains(user.uid))
						friendList.add(user);
					else
						(user.type == PARENT ? parents : staff).add(user);
				Reply reply = new Reply(27649).i(seqId).b(kg.users.containsKey(uid) ? OK : NO_USER);
				AccountHandlers.baseInfos(reply, staff).i(parents.size());
				for (User user : parents) {
					List<Child> children = kg.childrenOf(user.uid);
					reply.i(user.uid).s(user.name).s(user.logo).i(children.isEmpty() ? 0 : children.get(0).classId);
				}
				return AccountHandlers.baseInfos(reply, friendList);
			}
		});

		// SearchFriendReq: seq_id, uid, kg_id, key -> SearchFriendRes: seq_id, status_code,
		// uinfos L(uid, uname, avatar, type): everyone else whose name, account or forum name holds
		// the key; type 1 for a parent, else the staff member's user type (5 head teacher)
		server.on(20231, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				r.i();
				String key = r.s();
				List<User> found = new ArrayList<User>();
				for (User user : kg.users.values())
					if (user.uid != uid && (user.name.contains(key) || user.account.contains(key) || user.forumName.contains(key)))
						found.add(user);
				Reply reply = new Reply(45825).i(seqId).b(OK).i(found.size());
				for (User user : found)
					reply.i(user.uid).s(user.name).s(user.logo).b(user.type == PARENT ? 1 : user.type);
				return reply;
			}
		});

		// AddFriendRequest: seqId, uid, toUid, attachMessage -> AddFriendRes: seqId, statusCode;
		// the asked one gets PushVerifyMsgReq: msgSeq (the request's id), fromUid, toUid, ts, msg
		server.on(773, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), to = r.i();
				String message = r.s();
				if (!kg.users.containsKey(uid) || !kg.users.containsKey(to))
					return new Reply(15617).i(seqId).b(NO_USER);
				if (uid == to || friendsOf(friends, uid).contains(to))
					return new Reply(15617).i(seqId).b(FAILED);
				Verify verify = new Verify();
				verify.id = verifies.size() + 1;
				verify.from = uid;
				verify.to = to;
				verify.ts = Kindergarten.now();
				verify.msg = message;
				verifies.add(verify);
				server.push(to, verifyPush(verify));
				return new Reply(15617).i(seqId).b(OK);
			}
		});

		// PushVerifyMsgRes: uid, msgSeq -> no reply; the request is no longer pushed again
		server.on(2565, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int uid = r.i(), id = r.i();
				for (Verify verify : verifies)
					if (verify.id == id && verify.to == uid)
						verify.acked = true;
				return null;
			}
		});

		// VerifyMsgReq: seqId, uid -> VerifyMsgRes: seqId, statusCode; the unacknowledged requests
		// and the answers not yet delivered are pushed again
		server.on(1029, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				deliver(server, verifies, answers, uid);
				return new Reply(15873).i(seqId).b(OK);
			}
		});

		// ProcessVerifyReq: seqId, uid, fromUid (the applicant), verifyId, result (1 accept, 2
		// reject) -> ProcessVerifyRes: seqId, uid, statusCode; the applicant gets
		// PushVerifyResultReq: fromUid (who answered), toUid, ts, result, msg
		server.on(1285, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), applicant = r.i(), id = r.i(), result = r.b();
				Verify verify = id > 0 && id <= verifies.size() ? verifies.get(id - 1) : null;
				if (verify == null || verify.to != uid || verify.from != applicant || verify.result != 0
						|| (result != ACCEPT && result != REJECT))
					return new Reply(16129).i(seqId).i(uid).b(FAILED);
				verify.result = result;
				verify.acked = true;
				if (result == ACCEPT) {
					friendsOf(friends, uid).add(applicant);
					friendsOf(friends, applicant).add(uid);
				}
				answer(server, answers, uid, applicant, result, result == ACCEPT ? "同意了我的好友申请" : "拒绝了我的好友申请");
				return new Reply(16129).i(seqId).i(uid).b(OK);
			}
		});

		// DeleteFriendReq: seqId, operatorId, friendId -> DeleteFriendRes: seqId, statusCode; the
		// former friend gets PushVerifyResultReq with result 3 (its address book reloads)
		server.on(8708, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), friend = r.i();
				if (!friendsOf(friends, uid).remove(friend))
					return new Reply(18945).i(seqId).b(FAILED);
				friendsOf(friends, friend).remove(uid);
				answer(server, answers, uid, friend, DELETED, "");
				return new Reply(18945).i(seqId).b(OK);
			}
		});

		// SendMsgReq: seqId, fromUid, toUid, contentType, strContent -> SendMsgRes: seqId, msgSeq,
		// statusCode; the receiver gets PushChatMsg: fromUid, toUid, msgSeq, msgTs, contentType,
		// content while signed in, and the message stays unread until acknowledged
		server.on(2053, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), from = r.i(), to = r.i(), type = r.b();
				String content = r.s();
				// the app takes the status as the message's send state: 2 = failed
				if (!kg.users.containsKey(from) || !kg.users.containsKey(to))
					return new Reply(16897).i(seqId).i(0).b(2);
				Message message = new Message();
				message.seq = messages.size() + 1;
				message.from = from;
				message.to = to;
				message.ts = Kindergarten.now();
				message.type = type;
				message.content = content;
				messages.add(message);
				server.push(to, new Reply(17153).i(from).i(to).i(message.seq).i(message.ts).b(type).s(content));
				return new Reply(16897).i(seqId).i(message.seq).b(OK);
			}
		});

		// OneToOneAckReq: fromUid, toUid, msgSeq -> no reply; fromUid's messages to toUid up to
		// msgSeq are read
		server.on(2309, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int from = r.i(), to = r.i(), seq = r.i();
				for (Message message : messages)
					if (message.from == from && message.to == to && message.seq <= seq)
						message.read = true;
				return null;
			}
		});

		// UnreadsByUidReq: seqId, uid -> UnreadsByUidRes: seqId, statusCode, uinfos L(uid (the
		// sender), unreadCount, msgTimestamp, contentType, content) with the sender's latest unread
		// message; the friend requests and answers still pending are pushed too
		server.on(1541, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i();
				// each sender's unread messages, oldest first, the senders in the order they first wrote
				Map<Integer, List<Message>> unread = new LinkedHashMap<Integer, List<Message>>();
				for (Message message : messages)
					if (message.to == uid && !message.read) {
						if (!unread.containsKey(message.from))
							unread.put(message.from, new ArrayList<Message>());
						unread.get(message.from).add(message);
					}
				Reply reply = new Reply(16385).i(seqId).b(OK).i(unread.size());
				for (Map.Entry<Integer, List<Message>> e : unread.entrySet()) {
					Message latest = e.getValue().get(e.getValue().size() - 1);
					reply.i(e.getKey()).i(e.getValue().size()).i(latest.ts).b(latest.type).s(latest.content);
				}
				deliver(server, verifies, answers, uid);
				return reply;
			}
		});

		// UnreadMsgByUidReq: seqId, uid, fromUid -> UnreadMsgByUidRes: seqId, statusCode, uinfos
		// L(fromUid, toUid, msgSeq, timestamp, contentType, content), oldest first
		server.on(1797, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i(), uid = r.i(), from = r.i();
				List<Message> unread = new ArrayList<Message>();
				for (Message message : messages)
					if (message.to == uid && message.from == from && !message.read)
						unread.add(message);
				Reply reply = new Reply(16641).i(seqId).b(OK).i(unread.size());
				for (Message message : unread)
					reply.i(message.from).i(message.to).i(message.seq).i(message.ts).b(message.type).s(message.content);
				return reply;
			}
		});
	}

	static Set<Integer> friendsOf(Map<Integer, Set<Integer>> friends, int uid) {
		if (!friends.containsKey(uid))
			friends.put(uid, new HashSet<Integer>());
		return friends.get(uid);
	}

	static Reply verifyPush(Verify verify) {
		return new Reply(18177).i(verify.id).i(verify.from).i(verify.to).i(verify.ts).s(verify.msg);
	}

	/** Pushes an answer to the applicant now, or keeps it until the applicant is signed in. */
	static void answer(StubServer server, List<Answer> answers, int from, int to, int result, String msg) {
		Answer answer = new Answer();
		answer.from = from;
		answer.to = to;
		answer.ts = Kindergarten.now();
		answer.result = result;
		answer.msg = msg;
		if (server.push(to, answerPush(answer)) == 0)
			answers.add(answer);
	}

	static Reply answerPush(Answer answer) {
		return new Reply(18689).i(answer.from).i(answer.to).i(answer.ts).b(answer.result).s(answer.msg);
	}

	/** Pushes uid's unacknowledged friend requests and the answers kept for uid. */
	static void deliver(StubServer server, List<Verify> verifies, List<Answer> answers, int uid) {
		for (Verify verify : verifies)
			if (verify.to == uid && !verify.acked && verify.result == 0)
				server.push(uid, verifyPush(verify));
		for (Iterator<Answer> kept = answers.iterator(); kept.hasNext();) {
			Answer answer = kept.next();
			if (answer.to == uid && server.push(uid, answerPush(answer)) > 0)
				kept.remove();
		}
	}
}
