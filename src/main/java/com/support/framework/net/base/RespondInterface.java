/*
 * Contract for parsed responses: a status string plus the originating request's task id.
 */
package com.support.framework.net.base;

public interface RespondInterface {
    public String getStatus();

    public void setStatus(String status);

    public String getTaskId();

    public void setTaskId(String taskId);
}
