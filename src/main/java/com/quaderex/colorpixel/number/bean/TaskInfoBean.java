/*
 * Holds the task screen's state: amount added, total, lottery state and result, overall task state
 * and the list of TaskBean entries.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

public class TaskInfoBean  extends BaseResponseBean {


    /**
     * addNumber : 3
     * allNumber : 103
     * lotteryState : 1
     * lotteryResult : 3
     * taskState : 0
     */

    public static final int TASK_UN_DONE = 0;
    public static final int TASK_DONE = 1;
    public static final int TASK_UN_REWARD = 2;
    public static final int TASK_REWARD = 3;

    /**
     * Two kinds, lottery and task; no field in this class holds one of these values.
     */
    public static final int TYPE_LOTTERY = 1;
    public static final int TYPE_TASK = 2;

    private int addNumber;
    private int allNumber;
    private int lotteryState;
    /**
     * A raw int with no constants defined for it here.
     */
    private int lotteryResult;
    private int taskState;
    /**
     * Null until assigned; setTaskList stores the caller's list itself rather than a copy.
     */
    private List<TaskBean> taskList;

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int getLotteryState() {
        return lotteryState;
    }

    public void setLotteryState(int lotteryState) {
        this.lotteryState = lotteryState;
    }

    public int getLotteryResult() {
        return lotteryResult;
    }

    public void setLotteryResult(int lotteryResult) {
        this.lotteryResult = lotteryResult;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }

}
