/*
 * Holds the status and task id shared by responses, behind the RespondInterface accessors;
 * response beans such as ResRefreshtokenDate extend it to add their data.
 */
package com.support.framework.net.base;

/**
 * 应答的基类：状态码和任务id
 */
public class BaseRespond implements RespondInterface {
    private String status;
    private String taskId;

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
