/*
 * Stand-in for the kindergarten backend's news (trends) service, on the content store (ContentHandlers,
 * which also lists, searches and publishes news): a post's detail with its praises and replies
 * (775 -> 26369), praise it (6916 -> 14849), add a reply (7172 -> 15105), delete a reply
 * (1287 -> 26881; ContentHandlers deletes the post). Only those who can see a post read, praise or
 * reply to it; each user praises a post once; the post's author or the head teacher (type 5) deletes
 * its replies, a reply's writer his own reply.
 */
package stubs.server;

import stubs.server.ContentHandlers.Comment;
import stubs.server.ContentHandlers.Item;
import stubs.server.Kindergarten.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class TrendsHandlers {
	static final int OK = ContentHandlers.OK, FAILED = ContentHandlers.FAILED;

	private TrendsHandlers() {
	}

	static void register(final StubServer server) {
		final Kindergarten kg = server.state();
		final ContentHandlers store = ContentHandlers.of(server);
		// who has opened each post, for its read count
		final Map<Integer, Set<Integer>> readers = new HashMap<Integer, Set<Integer>>();

		// GetNewsDetailReq: seqId, uid, newsId -> GetNewsDetailRes: seqId, statusCode, L<NewsRecordDetail: id,
		// name, avatar, title, content, thumbnails, bigIcons, video, reads, praises, replies, authorId, timestamp,
		// L<NewsPraise: newsId, authorId, timestamp, name>, L<NewsReply: id, newsId, content, contentType b,
		// authorId, timestamp, name, avatar>, isPraised b, target, kgId>
		server.on(775, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				Item item = store.visible(user, r.i(), ContentHandlers.NEWS);
				if (item == null)
					return new Reply(26369).i(seqId).b(FAILED).i(0);
				if (!readers.containsKey(item.id))
					readers.put(item.id, new HashSet<Integer>());
				readers.get(item.id).add(user.uid);
				Reply reply = new Reply(26369).i(seqId).b(OK).i(1).i(item.id).s(kg.name(item.authorId))
						.s(kg.logo(item.authorId)).s(item.title).s(item.content).s(item.thumbnails)
						.s(item.bigIcons).s(item.video).i(readers.get(item.id).size()).i(item.praises.size())
						.i(item.replies.size()).i(item.authorId).i(item.time).i(item.praises.size());
				boolean praised = false;
				for (Comment p : item.praises) {
					reply.i(item.id).i(p.authorId).i(p.time).s(kg.name(p.authorId));
					praised |= p.authorId == user.uid;
				}
				reply.i(item.replies.size());
				for (Comment c : item.replies)
					reply.i(c.id).i(item.id).s(c.content).b(c.contentType).i(c.authorId).i(c.time)
							.s(kg.name(c.authorId)).s(kg.logo(c.authorId));
				return reply.b(praised ? 1 : 0).s(store.target(item)).i(kg.kgId);
			}
		});

		// AddPraiseReq: seqId, uid, kidId, newsId -> AddPraiseRes: seqId, statusCode (the newest praise first)
		server.on(6916, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				r.i();
				Item item = store.visible(user, r.i(), ContentHandlers.NEWS);
				if (item == null)
					return new Reply(14849).i(seqId).b(FAILED);
				for (Comment p : item.praises)
					if (p.authorId == user.uid)
						return new Reply(14849).i(seqId).b(FAILED);
				item.praises.add(0, store.comment(item, user, 0, ""));
				return new Reply(14849).i(seqId).b(OK);
			}
		});

		// AddNewsReplyReq: seqId, uid, kidId, newsId, contentType b, content -> AddNewsReplyRes: seqId,
		// statusCode, replyId
		server.on(7172, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				r.i();
				Item item = store.visible(user, r.i(), ContentHandlers.NEWS);
				int contentType = r.b();
				String content = r.s();
				if (item == null)
					return new Reply(15105).i(seqId).b(FAILED).i(0);
				Comment reply = store.comment(item, user, contentType, content);
				item.replies.add(reply);
				return new Reply(15105).i(seqId).b(OK).i(reply.id);
			}
		});

		// DeleteNewsReplyReq: seqId, uid, newsId, replyId -> DeleteNewsReplyRes: seqId, statusCode
		server.on(1287, new Handler() {
			public Reply handle(Session session, Request r) throws Exception {
				int seqId = r.i();
				User user = kg.users.get(r.i());
				Item item = store.visible(user, r.i(), ContentHandlers.NEWS);
				int replyId = r.i();
				if (item != null)
					for (Comment c : item.replies)
						if (c.id == replyId && (c.authorId == user.uid || store.canDelete(user, item))) {
							item.replies.remove(c);
							return new Reply(26881).i(seqId).b(OK);
						}
				return new Reply(26881).i(seqId).b(FAILED);
			}
		});
	}
}
