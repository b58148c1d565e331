package com.vd.vdedit.entity;

public class TurnModel {
    private final String name;
    private final g.c.a.b.b_2 type;

    public TurnModel(String name, g.c.a.b.b_2 type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public g.c.a.b.b_2 getType() {
        return type;
    }
}
