// Stand-in for LitePal (org.litepal), written for this app: own code, not the library's.
package org.litepal.crud;

import java.util.List;

/**
 * The chained query: DataSupport.where("col = ?", value).order("id desc").limit(n).offset(m).find(Bean.class).
 */
public class ClusterQuery {

    private final String[] conditions;
    private Integer limit;
    private Integer offset;
    private String order;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    /** an SQL order-by clause, such as "id desc" */
    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String sqlLimit = null;
        if (limit != null) {
            // SQLite's "offset,count" form
            sqlLimit = (offset != null ? offset + "," : "") + limit;
        }
        return DataSupport.query(modelClass, conditions, order, sqlLimit);
    }
}
