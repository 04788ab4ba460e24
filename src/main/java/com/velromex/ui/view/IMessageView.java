/*
 * Declares the callbacks presenters use to push loaded message data into views, mirroring the
 * model split into FH and XY variants and into group, detail and setting screens. Each callback
 * receives the entity together with one extra int chosen by the caller, such as a type, count,
 * is_unread value or switch state.
 */
package com.velromex.ui.view;

import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;

public interface IMessageView {

    interface IMessageFH {
        interface IMessageFHGroupView {
            void showGroupInfo(MessageFHGroupInfoEntity entity, int type);
        }

        interface IMessageFHDetailView {
            /**
             * The FH detail view receives totalCount, while the XY detail view receives is_unread,
             * so one class cannot serve both without implementing two different signatures.
             */
            void showDetailRecord(MessageFHRecordEntity entity, int totalCount);
        }

        interface IMessageFHSettingView {
            /**
             * Setting views get the int type on load and the int isOpen on update, the same
             * parameters the model's fetchSwitch and updateSwitch take.
             */
            void onSwitchLoaded(MessageFHSwitchGetBean entity, int type);

            void onSwitchUpdated(MessageFHSwitchSetBean entity, int isOpen);
        }
    }

    interface IMessageXY {
        interface IMessageXYGroupView {
            void showGroupInfo(MessageXYGroupInfoEntity entity, int type);
        }

        interface IMessageXYDetailView {
            void showDetailRecord(MessageXYRecordEntity entity, int is_unread);
        }

        interface IMessageXYSettingView {
            void onSwitchLoaded(MessageXYSwitchGetBean entity, int type);

            void onSwitchUpdated(MessageXYSwitchSetBean entity, int isOpen);
        }
    }

}
