package com.torteren.show.entity;

import java.util.List;

/**
 * The tasks of the make-money center and the treasure box that follows them.
 */
public class MakeMoneyCenterTaskInfo {

    private List<TaskListBean> taskList;
    private TreasureBoxBean treasureBox;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public TreasureBoxBean getTreasureBox() {
        return treasureBox;
    }

    /**
     * One task. status: "0" not done, "1" claimable, "2" done / claimed. configType tells where
     * the task is done: "0" home page, "1" news, "3" the permission tool.
     */
    public static class TaskListBean {

        private String taskId;
        private String name;
        private String status;
        private String totalGold;
        private String configType;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotalGold() {
            return totalGold;
        }

        public void setTotalGold(String totalGold) {
            this.totalGold = totalGold;
        }

        public String getConfigType() {
            return configType;
        }
    }

    /**
     * The treasure box: texts[0] its title, texts[1] its gold; openFlag its status as for a task;
     * configId and configType name its red envelope.
     */
    public static class TreasureBoxBean {

        private List<String> texts;
        private String openFlag;
        private String configId;
        private String configType;

        public List<String> getTexts() {
            return texts;
        }

        public String getOpenFlag() {
            return openFlag;
        }

        public String getConfigId() {
            return configId;
        }

        public String getConfigType() {
            return configType;
        }
    }
}
