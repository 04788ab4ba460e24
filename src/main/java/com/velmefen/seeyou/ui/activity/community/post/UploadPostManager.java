/*
 * Schedules post uploads through three deques: works wait in readyWorks, at most MAX_RUNNING_WORKS
 * sit in runningWorks and run on the ThreadPoolManager pool, and works passed to finished move to
 * finishedWorks. enqueue either starts a work at once or queues it, finished promotes the next
 * ready work, and requeueFailedWorks moves failed works back to ready. These three post a
 * DequeChangeEvent, and a finish that leaves nothing ready also posts DequeAllFinishEvent. When
 * enqueue finds both active deques empty, it deletes files left by succeeded works and forgets the
 * finished batch.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import com.velmefen.seeyou.ui.activity.community.event.DraftStatusChangeEvent;
import com.velmefen.seeyou.ui.activity.community.publish.DequeAllFinishEvent;
import com.velmefen.seeyou.ui.activity.community.publish.DequeChangeEvent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadPostManager {
    public static final String TAG = "UploadPostManager";
    private static UploadPostManager instance;

    public static UploadPostManager getInstance() {
        if (instance == null) {
            instance = new UploadPostManager();
        }
        return instance;
    }

    private Deque<BaseUploadDataRunable> readyWorks = new ArrayDeque<>();
    private Deque<BaseUploadDataRunable> runningWorks = new ArrayDeque<>();
    private Deque<BaseUploadDataRunable> finishedWorks = new ArrayDeque<>();

    /**
     * One work runs at a time, so enqueue and promoteNextWork start a new work only while
     * runningWorks is empty.
     */
    private static final int MAX_RUNNING_WORKS = 1;

    public Deque<BaseUploadDataRunable> getFinishedWorks() {
        return finishedWorks;
    }

    public int getReadyCount() {
        return readyWorks.size();
    }

    public Deque<BaseUploadDataRunable> getReadyWorks() {
        return readyWorks;
    }

    public Deque<BaseUploadDataRunable> getRunningWorks() {
        return runningWorks;
    }

    public int getRunningCount(){
        return runningWorks.size();
    }

    /**
     * 看看是否，正在执行的队列中仅仅包含指定id的数据
     */
    public boolean isSoleRunningLocalId(long localId) {
        // True only when exactly one work is running, nothing is ready or finished, and that work
        // has the given local id; the size check comes first, so getFirst is never reached on an
        // empty deque.
        if (runningWorks.size() == 1 && readyWorks.size() == 0 && finishedWorks.size() == 0 && runningWorks.getFirst().uploadEntity.getLocalId() == localId) {
            return true;
        }
        return false;
    }

    public boolean hasReadyContentId(String contentId) {
        // An empty id returns false before any scan.
        if (StringUtils.isEmpty(contentId)) {
            return false;
        }
        boolean has = false;
        if (readyWorks.size() > 0) {
            for (BaseUploadDataRunable work : readyWorks) {
                long cuContentId = work.uploadEntity.getContentId();//现在的content_id
                // Ids of 0 or below are skipped and never match; the match compares decimal text,
                // so 42 matches "42" but not "042".
                if (cuContentId > 0) {
                    if (String.valueOf(cuContentId).equals(contentId)) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }


    public boolean hasRunningContentId(String contentId) {
        // Same rule as hasReadyContentId, applied to runningWorks.
        if (StringUtils.isEmpty(contentId)) {
            return false;
        }
        boolean has = false;
        if (runningWorks.size() > 0) {
            for (BaseUploadDataRunable work : runningWorks) {
                long cuContentId = work.uploadEntity.getContentId();//现在的content_id
                if (cuContentId > 0) {
                    if (String.valueOf(cuContentId).equals(contentId)) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    /**
     * 判断上传队列中 是否存在 和 referencedId 一样的数据
     */
    public boolean hasReferencedId(long referencedId) {
        // Finished works are not searched, and a work with a null entity is skipped.
        for (BaseUploadDataRunable work : readyWorks) {
            IUploadEntity entity = work.uploadEntity;
            if (entity != null && entity.getReferencedId() == referencedId) {
                return true;
            }
        }
        for (BaseUploadDataRunable work : runningWorks) {
            IUploadEntity entity = work.uploadEntity;
            if (entity != null && entity.getReferencedId() == referencedId) {
                return true;
            }
        }
        return false;
    }

    private void clearCompressFiles() {
        if (finishedWorks.size() > 0) {
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==执行checkClearCompressFile方法==finishWorks.size()大于0的场景===");
            ArrayList<String> files = new ArrayList<>();
            for (BaseUploadDataRunable work :
                    finishedWorks) {
                // Only succeeded works give up files here: a MODE_THREE work contributes its video
                // cover path, any other type its compress path list, and failed works are left
                // untouched.
                if (work.uploadEntity.getPublishStatus() == PostConstants.STATUS_DONE) {
                    if (work.uploadEntity.getUploadType() == PostConstants.MODE_THREE) {
                        files.add(work.uploadEntity.getVideoCoverPath());
                    } else {
                        List<String> compressPathList = work.uploadEntity.getCompressPaths(); // 压缩文件名的List
                        if (compressPathList != null && compressPathList.size() > 0) {
                            files.addAll(compressPathList);
                        }
                    }
                }
            }
            if (files.size() > 0) {
                // Deletion runs on the pool, so enqueue does not wait for the disk.
                FileCleaner.deleteFiles(files);
            }
        }
    }


    private void clearSameLocalIdWork(BaseUploadDataRunable runable) {
        if (finishedWorks.size() > 0) {
            for (BaseUploadDataRunable finishWork : finishedWorks) {
                // Local ids of 0 or below never match, so works without a local id are never
                // paired.
                if (runable.uploadEntity.getLocalId() > 0 && runable.uploadEntity.getLocalId() == finishWork.uploadEntity.getLocalId()) {
                    if (finishWork.uploadEntity.getPublishStatus() == PostConstants.STATUS_FAILED) {
                        if (finishWork.uploadEntity.getUploadType() == PostConstants.MODE_THREE) {
                            //视频压缩地址
                            if (StringUtils.isNotEmpty(finishWork.uploadEntity.getVideoCompressPath())) {
                                FileCleaner.deleteFile(finishWork.uploadEntity.getVideoCompressPath());
                            }
                        }
                        // Returning right after the removal ends the for-each loop before it steps
                        // over the modified deque, so at most one failed entry is removed per
                        // call.
                        finishedWorks.remove(finishWork);
                        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==执行到checkClearSameLocalIdRunable方法===从完成队列中删除失败的线程，跟刚添加进来的线程是同一个localId==");
                        return;
                    }
                }
            }
        }
    }

    private void clearReadyWorks() {
        if (readyWorks != null && readyWorks.size() > 0) {
            for (BaseUploadDataRunable runPost : readyWorks) {
                runPost.skipNextRun = true;
            }
        }
        readyWorks.clear();
    }

    /**
     * Running works are not interrupted here; each only gets skipNextRun set before the deque is
     * emptied.
     */
    private void clearRunningWorks() {
        if (runningWorks != null && runningWorks.size() > 0) {
            for (BaseUploadDataRunable call : runningWorks) {
                call.skipNextRun = true;
            }
        }
        runningWorks.clear();
    }

    /**
     * Promotes eligible calls from {@link #readyWorks} to {@link
     * #runningWorks}.
     */
    private void promoteNextWork(boolean add) {
        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===promoteCalls方法===1111=======");
        if (runningWorks.size() >= MAX_RUNNING_WORKS) return; // Already running max capacity.
        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===promoteCalls方法===runningWorks ===0=======");
        if (readyWorks.isEmpty()) return; // No ready calls to promote.
        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===promoteCalls方法===readyWorks 不为空=======");
        // Only the head of readyWorks is moved, so works start in the order they were queued, one
        // per call.
        Iterator<BaseUploadDataRunable> i = readyWorks.iterator();
        if (i.hasNext()) {
            BaseUploadDataRunable work = i.next();
            i.remove();
            runningWorks.add(work);
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===promoteCalls方法===存在任务==THREAD_POOL_EXECUTOR 去执行下一个任务=======");
            ThreadPoolManager.getInstance().execute(work);
        }
    }

    private void sendDequeChangeEvent() {
        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==sendDequeChangeEvent 发送队列改变的事件=======");
        EventBus.getDefault().post(new DequeChangeEvent());
    }

    /**
     * 启动下一个work
     */
    private void startWorkNow() {
        startWork(false);
    }

    private void startWork(boolean add) {
        LogUtils.m(UploadPostManager.TAG, "startWork==");
        // Promotion happens before the event so listeners see the deques after the move.
        promoteNextWork(add);
        sendDequeChangeEvent();
    }


    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Unlike finished, this posts no event and starts nothing.
        clearReadyWorks();
        clearRunningWorks();
        finishedWorks.clear();
    }

    /**
     * 将所有错误的work重新加入到等待队列中
     */
    public void requeueFailedWorks() {
        // Removing through the iterator is what lets finishedWorks shrink during the loop;
        // removing inside a for-each would trip the deque's modification check.
        Iterator<BaseUploadDataRunable> iterator = finishedWorks.iterator();
        boolean started = false;
        while (iterator.hasNext()) {
            BaseUploadDataRunable work = iterator.next();
            if (work.uploadEntity.getPublishStatus() == PostConstants.STATUS_FAILED) {
                iterator.remove();
                // addReadyWork skips a work that is already waiting, so no work is queued twice.
                addReadyWork(work);
                started = true;
            }
        }
        // startWorkNow promotes at most one work and posts a DequeChangeEvent; nothing is posted
        // when no failed work was found.
        if (started) {
            startWorkNow();
        }
    }

    /**
     * 加入等待队列，已存在则忽略
     *
     * @param work
     */
    private void addReadyWork(BaseUploadDataRunable work) {
        // Unlike enqueue, this neither starts the work nor posts an event.
        if (!readyWorks.contains(work)) {
            readyWorks.add(work);
        }
    }


    /**
     * 将obj放入队列中
     *
     * @param runPost
     */
    public void enqueue(BaseUploadDataRunable runPost) {
        LogUtils.m(PostConstants.LOG_TAG, "====执行到UploadPostManager的enqueue方法==");
        // Both active deques empty means the last batch has ended, so files of succeeded works are
        // deleted and the finished list is reset before the new work joins.
        if (runningWorks.size() == 0 && readyWorks.size() == 0) {
            //说明上一个进程已经完成了
            //可以进行把原来该删除的数据进行删除了
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==在enqueue方法里判断到要清除上一个进程的数据==");
            clearCompressFiles();

            finishedWorks.clear();
        }

        // A failed earlier attempt with the same local id is dropped from finishedWorks, and for
        // MODE_THREE its compressed video is deleted, so the old failure is not listed beside the
        // new work.
        clearSameLocalIdWork(runPost);

        // Execute now or schedule for execution later.
        if (runningWorks.size() < MAX_RUNNING_WORKS) {
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==将线程添加到执行队列中===马上进行执行====");
            runningWorks.add(runPost);
            // The work joins runningWorks before it is submitted, so it is already listed when the
            // pool starts it.
            ThreadPoolManager.getInstance().execute(runPost);
        } else {
            // For a queued work the draft id is looked up asynchronously; on success it becomes
            // both the draft model's columnId and the entity's local id and a
            // DraftStatusChangeEvent is posted, while errors are ignored and the work stays queued
            // either way.
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).queryDraftId(runPost.uploadEntity.getTopicDraftModel(), new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Integer draftId) {
                    int intValue = draftId;
                    LogUtils.m(PostConstants.LOG_TAG, "=====加入等待队列的插入草稿成功并且返回草稿的id为=======" + intValue + "==将id更新到topicModel的值中===");
                    runPost.uploadEntity.getTopicDraftModel().columnId = intValue;
                    runPost.uploadEntity.setLocalId(intValue);
                    EventBus.getDefault().post(new DraftStatusChangeEvent());
                }

                @Override
                public void onError(Throwable e) {

                }
            });
            // Only works that had to wait get this flag; works started directly in the branch
            // above never set it.
            runPost.uploadEntity.setIsNeedWaitOneSeconds(true);
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager==将线程添加到等待队列当中=======");
            readyWorks.add(runPost);//will wait until a running job is done
        }
        // Posted in both branches, after the deques hold the new work.
        sendDequeChangeEvent();
    }

    /**
     * 一个正在运行的call完成时，将其从running删除并查看waiting中是否存在需要运行的任务
     * 如果有则执行
     *
     * @param runable
     */
    public void finished(final BaseUploadDataRunable runable) {
        LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===finished方法=执行到队列中有线程完成任务 finished=======");
        // Both steps are guarded, so calling finished twice for the same work leaves a single
        // finishedWorks entry.
        if (runningWorks.contains(runable)) {
            runningWorks.remove(runable);
        }

        if (!finishedWorks.contains(runable)) {
            finishedWorks.add(runable);
        }
        //判断是否还有待添加上传队列的数据
        if (readyWorks.isEmpty()) {
            LogUtils.m(PostConstants.LOG_TAG, "==UploadPostManager===finished方法====所有任务都执行完成=======");
            sendDequeChangeEvent();
            EventBus.getDefault().post(new DequeAllFinishEvent());
        } else {
            // Otherwise the next ready work takes the freed running slot and is submitted to the
            // pool.
            promoteNextWork(false);
            sendDequeChangeEvent();
        }
    }
}
