/*
 * Stand-in for the kindergarten backend: what the replacement server runs for one uri. It reads
 * the request's fields in the order the app's request class writes them and returns the reply
 * (uri + fields in the reply class's read() order, echoing the request's seqId), or null for none.
 */
package stubs.server;

public interface Handler {
	Reply handle(Session session, Request request) throws Exception;
}
