/*
 * Handles taps on the message switch checkbox. onClick first asks AnnaReceiver whether to
 * intercept the call, and if so hands it over and returns. Otherwise it builds an AspectJ join
 * point and passes a ClickAroundClosure to the AspectJ helper singleton, which can proceed into
 * handleClick. handleClick reports an analytics event and asks the activity's presenter to store
 * the checkbox's new state.
 */
package com.syrora.ui.message.activity.setting;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.syrora.utils.reportburypoint.ReportUMClicksEventsManager;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageSwitchClickListener implements View.OnClickListener {
    final MainMessageSettingActivity activity;
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    MessageSwitchClickListener(MainMessageSettingActivity mainMessageSettingActivity) {
        this.activity = mainMessageSettingActivity;
    }

    private static void initJoinPointStaticPart() {
        Factory factory = new Factory("MainMessageSettingActivity.java", MessageSwitchClickListener.class);

        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.syrora.ui.message.activity.setting.MainMessageSettingActivity$1",
                        "android.view.View", "v", "", "void"), 112);
    }

    static final void handleClick(MessageSwitchClickListener listener, View view, JoinPoint joinPoint) {

        // Sets the box to the state it already holds after the tap, so the visible state does not
        // change.
        listener.activity.cbMessageSwitch
                .setChecked(listener.activity.cbMessageSwitch.isChecked());
        ReportUMClicksEventsManager.getInstance().trackTypeMdrClick(listener.activity.mActivity, listener.activity.groupName);
        // Sends 1 when checked and 2 when unchecked; presenter must be set, as there is no null
        // check here.
        listener.activity.presenter
                .updateMessageSwitch(listener.activity.groupId, listener.activity.cbMessageSwitch.isChecked() ? 1 : 2);
    }

    @Override
    public void onClick(View view) {
        try {
            // The class name and descriptor match the signature built in initJoinPointStaticPart.
            if (AnnaReceiver.onMethodEnter("com.syrora.ui.message.activity.setting.MainMessageSettingActivity$1", this,
                    "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.ui.message.activity.setting.MainMessageSettingActivity$1", this,
                        "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);

            AspectJFix.getInstance().fixAliBcPrivacyClick(new ClickAroundClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(
                    69648));
            // Exit is reported only on the non-intercepted path after the aspect call returns; a
            // throw skips it.
            AnnaReceiver.onMethodExit("com.syrora.ui.message.activity.setting.MainMessageSettingActivity$1", this,
                    "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPointStaticPart();
    }
}
