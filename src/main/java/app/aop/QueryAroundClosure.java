/*
 * Lets woven around-advice resume a ContentResolver query: the constructor stores the captured
 * arguments, and run unpacks the eight slots in a fixed order into ContentQuery.queryAroundBody.
 */
package app.aop;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that replays the woven ContentResolver query with its captured arguments.
public class QueryAroundClosure extends AroundClosure {
	public QueryAroundClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The args parameter is not read; only the state captured at construction is passed on.
		return ContentQuery.queryAroundBody((ContentQuery) state[0],
				(ContentResolver) state[1],
				(Uri) state[2],
				(String[]) state[3],
				(String) state[4],
				(String[]) state[5],
				(String) state[6],
				(JoinPoint) state[7]);
	}
}
