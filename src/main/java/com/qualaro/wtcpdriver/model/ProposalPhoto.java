/*
 * Holds one photo entry as three strings: a path, an operation code and an image type. Three
 * constructors fill in the path and the operation, or only the operation, and setters change the
 * fields afterwards.
 */
package com.qualaro.wtcpdriver.model;

public class ProposalPhoto extends BaseModel {
    /**
     * Returns an empty string, not null, so callers that read this filter text never get null from
     * this type.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    private String photoPath="";
    /**
     * The value "0" survives only through the no-argument constructor. The other two constructors
     * overwrite it with whatever the caller passes, null included.
     */
    private String operation="0";
    private String imageType="";

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public ProposalPhoto(){

    }
    public ProposalPhoto(String photoPath,String operation){
        this.operation=operation;
        this.photoPath=photoPath;

    }
    /**
     * Leaves photoPath at its empty-string default.
     */
    public ProposalPhoto(String operation){
        this.operation=operation;
    }
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
