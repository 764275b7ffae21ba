/*
 * Pairs a project name with its content description.
 */
package com.qualaro.wtcpdriver.model;

/**
 *  项目名称
 *  项目内容描述
 */

public class DemanInfo extends BaseModel {
    /**
     * 项目名称
     */
    private String demanProject = "";
    /**
     * 项目内容描述
     */
    private String demanContent = "";

    /**
     * The only constructor, so every instance is built with both values; the field initializers
     * run first and are then overwritten, so passing null stores null.
     */
    public DemanInfo(String demanProject, String demanContent) {
        this.demanProject = demanProject;
        this.demanContent = demanContent;
    }

    public String getDemanContent() {
        return demanContent;
    }

    public String getDemanProject() {
        return demanProject;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public void setDemanContent(String demanContent) {
        this.demanContent = demanContent;
    }

    public void setDemanProject(String demanProject) {
        this.demanProject = demanProject;
    }
}
