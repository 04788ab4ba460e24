/*
 * Declares the request contracts that the message models fulfil, split by variant (FH and XY) and
 * by screen concern: group info, detail records and switch settings. Each method starts a fetch or
 * an update and hands the typed result to the supplied ResponseListener instead of returning it,
 * so callers must handle results inside the listener. Model implementations are written against
 * these nested interfaces, so a caller can depend on one concern without seeing the others.
 */
package com.velromex.ui.model;

import com.talvotix.entity.BaseEntry;
import com.talvotix.http.ResponseListener;
import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHRecordEntity;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYRecordEntity;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;

public interface IMessageModel {

    interface IMessageFH {
        interface IMessageFHGroupInfo {
            /**
             * Unlike the other calls, this one carries only a type code and reports a plain
             * BaseEntry rather than a variant-specific entity.
             */
            void sendGroupRequest(int type, ResponseListener<BaseEntry> listener);
            void fetchGroupInfo(ResponseListener<MessageFHGroupInfoEntity> listener);
        }

        interface IMessageFHDetailRecord {
            /**
             * FH records are requested by tab, user ID and page number.
             */
            void fetchDetailRecord(String tab, long userId, int page, ResponseListener<MessageFHRecordEntity> listener);
        }

        interface IMessageFHSetting {
            void fetchSwitch(int type, ResponseListener<MessageFHSwitchGetBean> listener);

            void updateSwitch(int type, int isOpen, ResponseListener<MessageFHSwitchSetBean> listener);
        }
    }

    interface IMessageXY {
        interface IMessageXYGroupInfo {
            void fetchGroupInfo(ResponseListener<MessageXYGroupInfoEntity> listener);
        }

        interface IMessageXYDetailRecord {
            /**
             * XY records instead take a nextId and three more int parameters, so FH and XY detail
             * requests are not interchangeable.
             */
            void fetchDetailRecord(int nextId, int type, int isPaginate, int is_unread, ResponseListener<MessageXYRecordEntity> listener);
        }

        interface IMessageXYSetting {
            void fetchSwitch(int type, ResponseListener<MessageXYSwitchGetBean> listener);

            /**
             * Both setting contracts pass isOpen as an int rather than a boolean, matching the
             * fetch side's int type.
             */
            void updateSwitch(int type, int isOpen, ResponseListener<MessageXYSwitchSetBean> listener);
        }

    }

}
