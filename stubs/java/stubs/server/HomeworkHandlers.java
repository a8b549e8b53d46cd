/*
 * Stand-in for the kindergarten backend's homework service, on the content store (ContentHandlers):
 * a homework's detail with its additions and replies (5127 -> 30721), add a reply (9988 -> 20225) and
 * delete a reply (19719 -> 45313; ContentHandlers deletes the homework). Only those who can see the
 * homework read or reply to it; the author or the head teacher (type 5) delete its replies.
 */
package stubs.server;

import stubs.server.ContentHandlers.Comment;
import stubs.server.ContentHandlers.Item;
import stubs.server.Kindergarten.User;

final class HomeworkHandlers {
	static final int OK = ContentHandlers.OK, FAILED = ContentHandlers.FAILED;

	private HomeworkHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();
		final ContentHandlers store = ContentHandlers.of(server);

		// GetHomeworkDetailReq: seqId, uid, homeworkId -> GetHomeworkDetailRes: seqId, statusCode,
		// L{recordId, studentName, avatar, title, content, thumbnails, bigIcons, authorId, timestamp,
		// L{addition}, L{reply_id, homework_id, content, author_id, timestamp, studentName, avatar}, targetName, kgId}
		server.on(5127, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				Item item = store.visible(user, r.i(), ContentHandlers.HOMEWORK);
				if (item == null)
					return new Reply(30721).i(seqId).b(FAILED).i(0);
				// no request adds an addition, so the list is empty
				Reply reply = new Reply(30721).i(seqId).b(OK).i(1).i(item.id).s(kg.name(item.authorId))
						.s(kg.logo(item.authorId)).s(item.title).s(item.content).s(item.thumbnails)
						.s(item.bigIcons).i(item.authorId).i(item.time).i(0).i(item.replies.size());
				for (Comment c : item.replies)
					reply.i(c.id).i(item.id).s(c.content).i(c.authorId).i(c.time).s(kg.name(c.authorId))
							.s(kg.logo(c.authorId));
				return reply.s(store.target(item)).i(kg.kgId);
			}
		});

		// AddHomeworkReplyReq: seq_id, uid, kid_id, homework_id, content -> AddHomeworkReplyRes: seqId, statusCode, replyId
		server.on(9988, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				r.i();
				Item item = store.visible(user, r.i(), ContentHandlers.HOMEWORK);
				String content = r.s();
				if (item == null)
					return new Reply(20225).i(seqId).b(FAILED).i(0);
				Comment c = store.comment(item, user, 0, content);
				item.replies.add(c);
				return new Reply(20225).i(seqId).b(OK).i(c.id);
			}
		});

		// DeleteHwkReplyReq: seqId, uid, homeworkId, replyId -> DeleteHwkReplyRes: seqId, statusCode
		server.on(19719, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				Item item = store.visible(user, r.i(), ContentHandlers.HOMEWORK);
				int replyId = r.i();
				if (item != null && store.canDelete(user, item))
					for (Comment c : item.replies)
						if (c.id == replyId) {
							item.replies.remove(c);
							return new Reply(45313).i(seqId).b(OK);
						}
				return new Reply(45313).i(seqId).b(FAILED);
			}
		});
	}
}
