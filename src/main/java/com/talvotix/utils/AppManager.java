/*
 * Keeps the app's activities in a lazily created stack of weak references, so an activity that is
 * not removed can still be garbage collected. Callers register with addActivity and unregister
 * with remove. Cleared references are pruned on the fly by checkWeakReference and by each
 * iterating finish or remove method. Also provides exit, home, background and restart helpers. In
 * restartApp2 the getSystemService call passes through an AspectJ aspect, using a join point
 * prepared once in the static initializer.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.library.util.LogUtil;
import com.oblatia.app.aspectj.AspectjUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity栈管理
 */

public class AppManager {
	/**
	 * volatile is needed for the double-checked locking in getInstance to publish a fully
	 * constructed instance.
	 */
	private volatile static AppManager mInstance;
	/**
	 * Null until the first addActivity call. Entries run bottom to top in insertion order, so the
	 * last element is the most recently added activity.
	 */
	private Stack<WeakReference<Activity>> mActivityStack;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (mInstance == null) {
			synchronized (AppManager.class) {
				if (mInstance == null) {
					mInstance = new AppManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Logs the simple class name of each live activity from bottom to top. Cleared references are
	 * skipped but not removed.
	 */
	public void AllActivityLog() {
		try {
			if (mActivityStack != null) {
				for (WeakReference<Activity> act : mActivityStack) {
					Activity activity = act.get();
					if (activity != null) {
						LogUtil.d("AppManager==>AllActivityLog:" + activity.getClass().getSimpleName());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addActivity(Activity activity) {
		if (mActivityStack == null) {
			mActivityStack = new Stack<WeakReference<Activity>>();
		}
		// Duplicates are not checked, so the same activity can appear more than once; remove and
		// finishActivity(Activity) drop every matching entry.
		mActivityStack.add(new WeakReference<>(activity));
	}

	/**
	 * 检查弱引用是否释放，若释放，则从栈中清理掉该元素
	 */
	public void checkWeakReference() {
		// Removes entries whose activity has been collected, using the iterator's remove so the
		// loop does not throw ConcurrentModificationException.
		try {
			if (mActivityStack != null) {
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity activity = it.next().get();
					if (activity == null) {
						it.remove();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Activity currentActivity() {
		// Pruning first keeps a cleared entry from being returned as the top; for example, [A, B
		// cleared] becomes [A] and A is returned. The result is null when the stack is missing or
		// empty.
		checkWeakReference();
		Activity activity = null;
		try {
			if (mActivityStack != null && !mActivityStack.isEmpty()) {
				activity = mActivityStack.lastElement().get();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	public void exitApp() {
		try {
			finishAllActivity();
			System.exit(0);
			Process.killProcess(Process.myPid());
		} catch (Exception e) {
		}
	}

	/**
	 * Finishes the topmost live activity and removes it from the stack; does nothing when there is
	 * none.
	 */
	public void finishActivity() {
		Activity activity = currentActivity();
		if (activity != null) {
			finishActivity(activity);
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// Finishes every live activity, then clears the whole stack at once rather than removing
		// entries during the loop.
		try {
			if (mActivityStack != null) {
				for (WeakReference<Activity> act : mActivityStack) {
					Activity activity = act.get();
					if (activity != null) {
						activity.finish();
					}
				}
				mActivityStack.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回到主页
	 */
	public void onBackHome(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// A MAIN intent with the HOME category brings up the launcher, so the app goes to the
			// background without finishing anything.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addCategory(Intent.CATEGORY_HOME);
			activity.startActivity(intent);
		}
	}

	/**
	 * 后台运行程序
	 */
	public void onBackgroud(Activity activity, boolean j) {
		if (activity != null) {
			// With false, moveTaskToBack only works when this activity is the root of its task.
			// The boolean parameter is not read.
			activity.moveTaskToBack(false);
		}
	}

	public void remove(Activity activity) {
		// Drops every entry that points to this same instance (compared by identity), along with
		// any cleared entries. The activity itself is not finished.
		if (activity != null) {
			try {
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity act = it.next().get();
					if (act == null) {
						it.remove();
					} else if (act == activity) {
						it.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void restartApp(final Activity activity) {
		// Restarts through the package's launch intent after a one-second delay. new Handler()
		// ties the delay to the calling thread's looper. NEW_TASK together with CLEAR_TASK
		// replaces the existing task, and then the process is killed. Nothing happens if the
		// package has no launch intent.
		try {
			final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
			if (intent != null) {
				new Handler().postDelayed(() -> {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
					activity.overridePendingTransition(0, 0);
					Process.killProcess(Process.myPid());
					System.exit(0);
					activity.finish();
				}, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Describes the Context.getSystemService(String) call site. It is set by preClinit from the
	 * static initializer, so it exists before restartApp2 runs.
	 */
	private static JoinPoint.StaticPart getSystemServiceJoinPoint;

	/**
	 * app重启
	 *
	 * @param context
	 */
	public void restartApp2(Context context) throws Throwable {
		// getSystemService 调用经由切面处理
		JoinPoint joinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, context, Context.ACTIVITY_SERVICE);
		// The closure carries this manager, the context, ACTIVITY_SERVICE and the join point. The
		// aspect's location method decides whether to proceed; if it does, the closure calls
		// getSystemServiceImpl.
		AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
		Object[] state = {this, context, Context.ACTIVITY_SERVICE, joinPoint};
		Object systemService = aspectjUtil.location(new AppManager$GetSystemServiceClosure(state).linkClosureAndJoinPoint(4112));
		ActivityManager am = ((ActivityManager) systemService);
		// Same relaunch as restartApp, but immediate and with no finish or transition override;
		// the process is killed right after starting the intent.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			Process.killProcess(Process.myPid());
		}
	}

	private static void preClinit() {
		Factory factory = new Factory("AppManager.java", AppManager.class);
		// Builds the static part for a method-call to getSystemService on Context, taking a String
		// and returning Object.
		getSystemServiceJoinPoint = factory.makeSJP("method-call",factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 311);
	}

	/**
	 * The actual service lookup that the closure reaches when the aspect proceeds.
	 */
	final static Object getSystemServiceImpl(AppManager manager, Context context, String name, final JoinPoint joinPoint) {
		return context.getSystemService(name);
	}

	/**
	 * 重启app
	 */
	public void restartApplication(Activity activity) {
		// Relaunches the launch activity with CLEAR_TOP and no animation, and does not kill the
		// process. If there is no launch intent, addFlags throws and the catch prints the trace.
		try {
			final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static {
		// Runs once when the class loads, so the join point static part is ready before any
		// instance method uses it.
		preClinit();
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			try {
				// Removes every entry for this instance and any cleared ones, then finishes the
				// activity.
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity act = it.next().get();
					if (act == null) {
						it.remove();
					} else if (act == activity) {
						it.remove();
					}
				}
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 结束除指定Activity外的所有Activity
	 */
	public void finishOtherActivity(Activity activity) {
		// Finishes and removes every live activity except the given instance. Does nothing when
		// the stack is missing or the argument is null.
		try {
			if (mActivityStack != null && activity != null) {
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity temp = it.next().get();
					if (temp == null) {
						it.remove();
					} else if (temp != activity) {
						it.remove();
						temp.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 结束除指定类外的所有Activity
	 */
	public void finishOtherActivity(Class<?> cls) {
		try {
			if (mActivityStack != null) {
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity temp = it.next().get();
					if (temp == null) {
						it.remove();
					} else if (!temp.getClass().equals(cls)) {
						it.remove();
						temp.finish();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 结束指定类的所有Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Finishes and removes only activities whose class is exactly cls, not its subclasses.
		// Cleared entries are pruned along the way.
		try {
			if (mActivityStack != null) {
				for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext();) {
					Activity temp = it.next().get();
					if (temp == null) {
						it.remove();
					} else if (temp.getClass().equals(cls)) {
						it.remove();
						temp.finish();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
