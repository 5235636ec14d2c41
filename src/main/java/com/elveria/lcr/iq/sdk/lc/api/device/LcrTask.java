package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.TASK.TASK_TYPE;
import com.elveria.lcr.iq.sdk.utils.TimeSet;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled task ordered by startTime through compareTo and getDelay.
 */
public abstract class LcrTask implements Delayed {
   /**
     * Time stamp in ms when task should run
     */
    private Long startTime;
    /**
     * Identifier of the task
     */
    private String id;

    /**
     * delay between each task run
     */
    private Long delay;
    /**
     * Remaining run count
     */
    private Long runCountLeft;
    /**
     * increase every time the task run
     */
    private Long runCount;
    /**
     * Active errors counter
     */
    private Integer errorCounter;
    /**
     * Delay in ms before the first run
     */
    private Long firstStartDelay;
    /**
     * Indicates if task is paused
     */
    private Boolean paused;
    /**
     * Task type
     */
     TASK_TYPE taskType;
    /**
     * create a task object
     *
     * @param id            as name of the task
     * @param startDelay    delay before the first run
     * @param delay         delay between task runs
     */
    LcrTask(String id, TimeSet startDelay, TimeSet delay) {
        // runCount is 0 here, so startTime always ends up as now plus startDelay, replacing the
        // interval-based value. delay stays null when the interval is 0 or less. Example:
        // startDelay 500 ms and interval 2000 ms give a first run 500 ms from now, then every 2000
        // ms after updateRunTime.
        this.taskType = TASK_TYPE.NONE;
        this.runCount = 0L;
        this.errorCounter = 0;
        this.paused = false;
        this.runCountLeft = null;
        this.id = id;
        this.firstStartDelay = startDelay.getDuration(TimeUnit.MILLISECONDS).longValue();
        if (delay.getDuration(TimeUnit.MILLISECONDS).longValue() > 0) {
            this.startTime = System.currentTimeMillis() + delay.getDuration(TimeUnit.MILLISECONDS).longValue();
            this.delay = delay.getDuration(TimeUnit.MILLISECONDS).longValue();
        }
        if (runCount == 0) {
            this.startTime = System.currentTimeMillis() + firstStartDelay;
        }
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Remaining time until the task should run
        long remaining = startTime - System.currentTimeMillis();
        return unit.convert(remaining, TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        if (other == null) {
            return 0;
        }
        // A paused task sorts after an unpaused task whatever the times. other must be an LcrTask.
        if (!paused.equals(((LcrTask) other).paused)) {
            return paused ? 1 : -1;
        }
        if (this.startTime < ((LcrTask) other).startTime)
            return -1;
        if (this.startTime > ((LcrTask) other).startTime)
            return 1;
        return 0;
    }

    public TASK_TYPE getTaskType() {
        return taskType;
    }

    /**
     * delay must be set; a task built with a zero interval needs setDelay first.
     */
    public void updateRunTime() {
        this.startTime = System.currentTimeMillis() + this.delay;
    }

    public Long getDelay() {
        return this.delay;
    }

    public void setDelay(Long delay) {
        if (delay != null) {
            this.delay = delay;
            updateRunTime();
        }
    }

    public Long getRunCountLeft() {
        return this.runCountLeft;
    }

    /**
     * There is no lower bound; decrementing at 0 gives -1. A null count stays null.
     */
    public void decRunCountLeft() {
        if (this.runCountLeft != null) {
            this.runCountLeft = this.runCountLeft - 1;
        }
    }

    public Long getRunCount() {
        return this.runCount;
    }

    public void addRunCount() {
        this.runCount = this.runCount + 1;
    }


    public void addErrorCounter() {
        this.errorCounter = this.errorCounter + 1;
    }

    public void resetErrorCounter() {
        this.errorCounter = 0;
    }


    public void setPaused(Boolean paused) {
        if (paused != null) {
            this.paused = paused;
        }
    }

    public Boolean isPaused() {
        return this.paused;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        if (id != null) {
            this.id = id;
        }
    }

    void setRunCountLeft(Long count) {
        this.runCountLeft = count;
    }


}
