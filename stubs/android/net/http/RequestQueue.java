// Stand-in for android.net.http.RequestQueue (an old hidden Android class that android-all no longer holds): the
// files only declare a field of it.
package android.net.http;

public class RequestQueue {
}
