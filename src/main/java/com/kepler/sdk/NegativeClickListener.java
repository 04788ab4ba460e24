/*
 * Handles a press of the dialog's negative button by running the Builder's negative callback with
 * the dialog and DialogInterface.BUTTON_NEGATIVE, wrapped in AnnaReceiver hooks and AspectJ
 * join-point plumbing. Static init builds the join-point static part once. Each click builds a
 * JoinPoint, packs listener, view and join point into NegativeClickListenerAjcClosure1 and hands
 * it to AspectJFix.
 */
package com.kepler.sdk;

import android.content.DialogInterface;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NegativeClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPointStaticPart = null;
   public final KeplerDialog.Builder builder;
   public final KeplerDialog dialog;

   static {
      preClinit();
   }

   public NegativeClickListener(KeplerDialog.Builder builder, KeplerDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
   }

   @Override
   public void onClick(final View view) {
      try {
         // A true result from onMethodEnter sends the click to onIntercept and skips the callback;
         // onMethodExit runs only on the other path, and only if nothing threw.
         if (AnnaReceiver.onMethodEnter("com.kepler.sdk.p0$a$b", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.kepler.sdk.p0$a$b", this, "onClick", new Object[]{view}, "V");
         } else {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new NegativeClickListenerAjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.kepler.sdk.p0$a$b", this, "onClick", new Object[]{view}, "V");
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   static final void onClick_aroundBody0(NegativeClickListener negativeClickListener, View view, JoinPoint joinPoint) {
      // BUTTON_NEGATIVE lets one shared DialogInterface.OnClickListener tell which button fired.
      KeplerDialog.Builder.getNegativeListener(negativeClickListener.builder).onClick(negativeClickListener.dialog, DialogInterface.BUTTON_NEGATIVE);
   }

   private static void preClinit() {
      Factory factory = new Factory("SourceFile", NegativeClickListener.class);
      joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.kepler.sdk.p0$a$b", "android.view.View", "arg0", "", "void"), 0);
   }

   // Rethrows any throwable unchecked so onClick keeps its signature
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased, so the original throwable propagates unwrapped; the RuntimeException
      // return type just lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
