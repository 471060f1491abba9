/*
 * Part of the backend stand-in (see README): one answer of the web service, built as XML.
 */
package stubserver;

public class Reply {

	final int errNo;
	final String errmsg;
	final StringBuilder body = new StringBuilder();

	private Reply(int errNo, String errmsg) {
		this.errNo = errNo;
		this.errmsg = errmsg;
	}

	public static Reply ok(String errmsg) {
		return new Reply(0, errmsg);
	}

	public static Reply error(int errNo, String errmsg) {
		return new Reply(errNo, errmsg);
	}

	public Reply leaf(String tag, Object value) {
		body.append('<').append(tag).append('>');
		body.append(escape(value == null ? "" : String.valueOf(value)));
		body.append("</").append(tag).append('>');
		return this;
	}

	public Reply open(String tag) {
		body.append('<').append(tag).append('>');
		return this;
	}

	public Reply close(String tag) {
		body.append("</").append(tag).append('>');
		return this;
	}

	String head() {
		return "<ErrNo>" + errNo + "</ErrNo><Errmsg>" + escape(errmsg) + "</Errmsg>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
