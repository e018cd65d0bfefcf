/*
 * Pairs an int code with one FundingDetailsEntities entity through plain accessors; code reads 0
 * and entity null until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class FlowListReturn
{
    private int code;

    private FundingDetailsEntities entity;


    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public FundingDetailsEntities getEntity()
    {
        return entity;
    }

    public void setEntity(FundingDetailsEntities entity)
    {
        this.entity = entity;
    }
}
