/*
 * Holds a group's join policies and join conditions in SDK form and converts them to and from
 * ModelGroupJoinPolicy, the service's form. setfromJoinPolicy rebuilds both lists from a model: it
 * creates each policy through JoinPolicyFactory and turns each param map into a typed IParam by
 * way of JSON. toModel walks the lists back, turning each IParam into a map the same way. The
 * lists are final and only cleared and refilled, so lists returned by the getters see later
 * reloads. A round trip can lose data, because policy types the factory does not know, and params
 * whose type has no mapping, are dropped on the way in.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.BaseJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * How a group may be joined: the join policies (one of them selected) and the conditions.
 */
public class GroupJoinPolicy implements Serializable {
    /**
     * Policy id from the last model loaded; a null model leaves it unchanged, while both lists are
     * still emptied.
     */
    private String id;
    private final List<IJoinPolicy> joinPolicys = new ArrayList<>();
    private final List<IJoinCondition> joinConditions = new ArrayList<>();

    public GroupJoinPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public List<IJoinPolicy> getJoinPolicys() {
        return joinPolicys;
    }

    public List<IJoinCondition> getJoinConditions() {
        return joinConditions;
    }

    /** Takes the policies and conditions of the service's form. */
    public void setfromJoinPolicy(ModelGroupJoinPolicy model) {
        // Clearing first makes each call a replacement rather than a merge.
        joinPolicys.clear();
        joinConditions.clear();
        if (model == null) {
            return;
        }
        id = model.getId();
        // getPolicies, getConditions and each item's params must be non-null, or the for-each loop
        // throws.
        for (ModelGroupJoinPolicy.Item item : model.getPolicies()) {
            IJoinPolicy policy = JoinPolicyFactory.INSTANCE.getPolicy(item.type);
            // Types the factory returns no policy for are skipped, so toModel will not write them
            // back.
            if (policy == null) {
                continue;
            }
            policy.setSelected(item.selected);
            for (Map<String, Object> p : item.params) {
                // The param class is chosen from the policy's own type rather than from item.type,
                // so params follow the factory's mapping.
                IParam param = toParam(policy.getType(), p);
                if (param != null) {
                    policy.getParam().add(param);
                }
            }
            joinPolicys.add(policy);
        }
        for (ModelGroupJoinPolicy.Condition c : model.getConditions()) {
            BaseJoinCondition condition = new BaseJoinCondition(c.type);
            condition.setSelected(c.selected);
            joinConditions.add(condition);
        }
    }

    /**
     * Picks the param class from the policy type, then converts the map by serializing it to JSON
     * and parsing that as the class; e.g. a PASSWORD policy's {"question":"","answer":"x"} becomes
     * a ParamQA with answer x. Types with no case, and parse failures, give null, and the caller
     * then drops the param.
     */
    private static IParam toParam(JoinPolicyType type, Map<String, Object> p) {
        String json = ClientResourceUtils.turnObjectToJsonParams(p);
        Class<? extends IParam> cls;
        switch (type) {
            // ANSWER reads only a question, while ANSWER_RIGHT and PASSWORD share ParamQA, which
            // has both a question and an answer.
            case ANSWER:
                cls = ParamQ.class;
                break;
            case ANSWER_RIGHT:
            case PASSWORD:
                cls = ParamQA.class;
                break;
            case PAY:
                cls = ParamInputNumber.class;
                break;
            case ATTACHMENT:
                cls = ParamTip.class;
                break;
            default:
                return null;
        }
        try {
            return ClientResourceUtils.stringToObj(json, cls);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The service's form of this policy. */
    public ModelGroupJoinPolicy toModel() {
        // Builds a new model on each call; params go from IParam to JSON to Map so the service
        // gets plain maps, and a param that fails to convert is left out of its item.
        ModelGroupJoinPolicy model = new ModelGroupJoinPolicy();
        model.setId(id);
        for (IJoinPolicy policy : joinPolicys) {
            ModelGroupJoinPolicy.Item item = new ModelGroupJoinPolicy.Item();
            // item.type holds the type's value, the same field that setfromJoinPolicy passes to
            // the factory when loading.
            item.type = policy.getType().getValue();
            item.selected = policy.isSelected();
            for (IParam param : policy.getParam()) {
                try {
                    item.params.add(ClientResourceUtils.stringToObj(ClientResourceUtils.turnObjectToJsonParams(param),
                            new com.fasterxml.jackson.core.type.TypeReference<Map<String, Object>>() {
                            }));
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }
            model.getPolicies().add(item);
        }
        for (IJoinCondition condition : joinConditions) {
            ModelGroupJoinPolicy.Condition c = new ModelGroupJoinPolicy.Condition();
            c.type = condition.getType();
            c.selected = condition.isSelected();
            model.getConditions().add(c);
        }
        return model;
    }

    /** What a group creation sends as its join policy. */
    public ModelGroupJoinPolicy toParam() {
        return toModel();
    }
}
