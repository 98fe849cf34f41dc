/*
 * Holds one task's progress as doneCount, taskNum and taskState, each a plain int.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {

    /**
     * Task kinds numbered from 1 to 4; no field in this class stores one of them.
     */
    public static final int TYPE_DONE = 1;
    public static final int TYPE_UPLOAD = 2;
    public static final int TYPE_TOOLS = 3;
    public static final int TYPE_SHARE = 4;

    /**
     * doneCount : 20
     * taskState : 1
     */

    private int doneCount;
    private int taskNum;
    private int taskState;

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
}
