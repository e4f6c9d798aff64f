package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the team (family) member list, with the active and total member counts.
 */
public class Team implements Serializable {
    public List<DatasEntity> datas;
    public ExEntity ex;

    /**
     * One team member.
     */
    public static class DatasEntity implements Serializable {
    }

    /**
     * Member counts of the whole team.
     */
    public static class ExEntity implements Serializable {
        public int activeCount;
        public int totalCount;
    }
}
