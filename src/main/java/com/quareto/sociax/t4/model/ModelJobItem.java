package com.quareto.sociax.t4.model;

import java.io.Serializable;

/** A sub-item of a job position group, from {id, title}. */
public class ModelJobItem implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
