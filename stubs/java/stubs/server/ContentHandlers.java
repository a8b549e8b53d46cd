/*
 * Stand-in for the kindergarten backend's content service: the store of what users publish (news 1,
 * notices 2, cookbooks 3, courses 4, homework 5, parenting 6: ApiRequest's page types) and, for each
 * type, its list (start id, direction, limit), "mine" list, keyword search, detail, delete (author or
 * head teacher, user type 5, of what they see) and publish requests. An item is seen by its author and
 * by the users of the classes or grades it was published to (scope 0: the whole kindergarten). Homework
 * detail and replies (HomeworkHandlers) and news detail, replies and praises (trends) work on this
 * same store: ContentHandlers.of(server).
 */
package stubs.server;

import stubs.server.Kindergarten.SchoolClass;
import stubs.server.Kindergarten.User;

import java.util.ArrayList;
import java.util.List;

public final class ContentHandlers {
	public static final int NEWS = 1, NOTICE = 2, COOKBOOK = 3, COURSE = 4, HOMEWORK = 5, PARENTING = 6;
	static final int OK = 0, FAILED = 1;

	/** One published piece of content, any type. */
	public static final class Item {
		public int id, type, authorId, time, scope;
		public String title, content, thumbnails, bigIcons, video = "";
		public int[] grades = new int[0];
		public long[] classes = new long[0];
		public final List<Comment> replies = new ArrayList<Comment>();
		public final List<Comment> praises = new ArrayList<Comment>();
	}

	/** A reply (or praise) to an item. */
	public static final class Comment {
		public int id, itemId, authorId, time, contentType;
		public String content;
	}

	private final Kindergarten kg;
	private int lastId;
	/** Oldest first; changed under the server's lock. */
	public final List<Item> items = new ArrayList<Item>();

	ContentHandlers(Kindergarten kg) {
		this.kg = kg;
	}

	/** The one store of this server. */
	public static ContentHandlers of(StubServer server) {
		return server.content;
	}

	public synchronized int nextId() {
		return ++lastId;
	}

	public Item item(int id) {
		for (Item item : items)
			if (item.id == id)
				return item;
		return null;
	}

	public Item add(int type, int authorId, String title, String content, String thumbnails, String bigIcons, int scope,
			int[] grades, long[] classes) {
		Item item = new Item();
		item.id = nextId();
		item.type = type;
		item.authorId = authorId;
		item.time = Kindergarten.now();
		item.title = title;
		item.content = content;
		item.thumbnails = thumbnails;
		item.bigIcons = bigIcons;
		item.scope = scope;
		item.grades = grades;
		item.classes = classes;
		items.add(item);
		return item;
	}

	/** The item of that id and type if the user can see it, else null. */
	Item visible(User user, int id, int type) {
		Item item = item(id);
		return item != null && item.type == type && canSee(user, item) ? item : null;
	}

	/** A new reply or praise of the user to the item, not yet added to it. */
	Comment comment(Item item, User user, int contentType, String content) {
		Comment c = new Comment();
		c.id = nextId();
		c.itemId = item.id;
		c.authorId = user.uid;
		c.time = Kindergarten.now();
		c.contentType = contentType;
		c.content = content;
		return c;
	}

	public boolean canSee(User user, Item item) {
		if (user == null)
			return false;
		if (item.authorId == user.uid || item.scope == 0)
			return true;
		for (SchoolClass c : kg.classesOf(user)) {
			for (long id : item.classes)
				if (id == c.id)
					return true;
			for (int grade : item.grades)
				if (grade == c.grade)
					return true;
		}
		return false;
	}

	public boolean canDelete(User user, Item item) {
		return user != null && (item.authorId == user.uid || user.type == 5);
	}

	/** Who it was published to: the kindergarten, or the grades' / classes' names. */
	public String target(Item item) {
		if (item.scope == 0)
			return kg.kgName;
		StringBuilder names = new StringBuilder();
		for (int grade : item.grades)
			names.append(names.length() > 0 ? "、" : "").append(kg.grades.get(grade));
		for (long id : item.classes)
			names.append(names.length() > 0 ? "、" : "").append(kg.classes.get((int) id).name);
		return names.toString();
	}

	/** Rows as NewsListItem: contentId, title, creationTime, authorId, authorName. */
	private Reply rows(Reply reply, List<Item> rows) {
		reply.i(rows.size());
		for (Item item : rows)
			reply.i(item.id).s(item.title).i(item.time).i(item.authorId).s(kg.name(item.authorId));
		return reply;
	}

	/** Newest first: pull up (dir 1) gives ids below start, else ids above it (start 0: the newest). */
	private List<Item> page(int type, int uid, boolean mine, int start, int dir, int limit) {
		User user = kg.users.get(uid);
		List<Item> page = new ArrayList<Item>();
		for (int i = items.size() - 1; i >= 0 && page.size() < limit; i--) {
			Item item = items.get(i);
			if (item.type == type && (dir == 1 ? item.id < start : item.id > start)
					&& (mine ? item.authorId == uid : canSee(user, item)))
				page.add(item);
		}
		return page;
	}

	private static final int[][] LIST = { { NEWS, 519, 26113 }, { NOTICE, 2311, 27905 }, { COOKBOOK, 3591, 29185 },
			{ COURSE, 6151, 31745 }, { HOMEWORK, 4871, 30465 }, { PARENTING, 15367, 40961 } };
	private static final int[][] MINE = { { NEWS, 7687, 33281 }, { NOTICE, 7943, 33537 }, { COOKBOOK, 8199, 33793 },
			{ COURSE, 8711, 34305 }, { HOMEWORK, 8455, 34049 } };
	/** The reply uris are the ones the search screen reads. */
	private static final int[][] SEARCH = { { NEWS, 1543, 28673 }, { NOTICE, 3079, 27137 }, { COOKBOOK, 4359, 29953 },
			{ COURSE, 6919, 31233 }, { HOMEWORK, 5639, 41473 }, { PARENTING, 15879, 32513 } };
	private static final int[][] DETAIL = { { NOTICE, 2567, 28161 }, { COOKBOOK, 3847, 29441 }, { COURSE, 6407, 32001 },
			{ PARENTING, 15623, 41217 } };
	private static final int[][] DELETE = { { NEWS, 1031, 26625 }, { NOTICE, 2823, 28417 }, { COOKBOOK, 4103, 29697 },
			{ COURSE, 6663, 32257 }, { HOMEWORK, 5383, 30977 } };
	private static final int[][] PUBLISH = { { NEWS, 1799, 27393 }, { NOTICE, 3335, 28929 }, { COOKBOOK, 4615, 30209 },
			{ COURSE, 7175, 32769 }, { HOMEWORK, 5895, 31489 }, { PARENTING, 16135, 41729 } };

	static void register(final StubServer server) {
		final ContentHandlers store = of(server);
		final Kindergarten kg = server.state();

		// Get<Type>ListReq / GetMy<Type>ListReq: seqId, uid, [kidId: cookbook], startSeq, dir b, limit
		// -> seqId, statusCode b, L<NewsListItem>
		for (final int[][] table : new int[][][] { LIST, MINE }) {
			for (final int[] t : table) {
				server.on(t[1], new Handler() {
					public Reply handle(Session session, Request r) throws Exception {
						int seqId = r.i(), uid = r.i();
						if (t[0] == COOKBOOK)
							r.i();
						int start = r.i(), dir = r.b(), limit = r.i();
						return store.rows(new Reply(t[2]).i(seqId).b(OK), store.page(t[0], uid, table == MINE, start, dir, limit));
					}
				});
			}
		}

		// Search<Type>Req: seq_id, uid, key -> seq_id, status_code b, L<NewsListItem> (title or text holds the key)
		for (final int[] t : SEARCH) {
			server.on(t[1], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					User user = kg.users.get(r.i());
					String key = r.s();
					List<Item> found = new ArrayList<Item>();
					for (int i = store.items.size() - 1; i >= 0; i--) {
						Item item = store.items.get(i);
						if (item.type == t[0] && store.canSee(user, item) && (item.title.contains(key) || item.content.contains(key)))
							found.add(item);
					}
					return store.rows(new Reply(t[2]).i(seqId).b(OK), found);
				}
			});
		}

		// Get<Type>DetailReq: seqId, uid, id -> seqId, statusCode b, L<record>: id, title, content, thumbnails,
		// bigIcons, authorId, timestamp, author name, then (not parenting) target, kgId
		for (final int[] t : DETAIL) {
			server.on(t[1], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					User user = kg.users.get(r.i());
					Item item = store.visible(user, r.i(), t[0]);
					if (item == null)
						return new Reply(t[2]).i(seqId).b(FAILED).i(0);
					Reply reply = new Reply(t[2]).i(seqId).b(OK).i(1).i(item.id).s(item.title).s(item.content)
							.s(item.thumbnails).s(item.bigIcons).i(item.authorId).i(item.time).s(kg.name(item.authorId));
					return t[0] == PARENTING ? reply : reply.s(store.target(item)).i(kg.kgId);
				}
			});
		}

		// Delete<Type>Req: seqId, uid, id -> seqId, statusCode b
		for (final int[] t : DELETE) {
			server.on(t[1], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i();
					User user = kg.users.get(r.i());
					Item item = store.visible(user, r.i(), t[0]);
					if (item == null || !store.canDelete(user, item))
						return new Reply(t[2]).i(seqId).b(FAILED);
					store.items.remove(item);
					return new Reply(t[2]).i(seqId).b(OK);
				}
			});
		}

		// Publish<Type>Req: seqId, uid, title, content, thumbnails, bigIcons, [video: news], then (not parenting)
		// scope b, grades ia, classes la -> seqId, statusCode b, new id
		for (final int[] t : PUBLISH) {
			server.on(t[1], new Handler() {
				public Reply handle(Session session, Request r) throws Exception {
					int seqId = r.i(), uid = r.i();
					String title = r.s(), content = r.s(), thumbnails = r.s(), bigIcons = r.s();
					String video = t[0] == NEWS ? r.s() : "";
					Item item = t[0] == PARENTING ? store.add(t[0], uid, title, content, thumbnails, bigIcons, 0, new int[0], new long[0])
							: store.add(t[0], uid, title, content, thumbnails, bigIcons, r.b(), r.ia(), r.la());
					item.video = video;
					return new Reply(t[2]).i(seqId).b(OK).i(item.id);
				}
			});
		}
	}
}
