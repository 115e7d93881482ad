/*
 * Singleton factory that maps each NodeType to a TreeNode class and builds initialized nodes of
 * that class by reflection.
 */
package com.nd.android.mycontact.node;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum  NodeFactory  {
    INSTANCE;
    /**
     * Filled once in the constructor; Default maps to the base TreeNode class itself.
     */
    private Map<NodeType,Class<? extends  TreeNode>> classByType = new HashMap<>();

    NodeFactory(){
        classByType.put(NodeType.User,UserNode.class);
        classByType.put(NodeType.Depart,DepartItem.class);
        classByType.put(NodeType.Org, GroupItem.class);
        classByType.put(NodeType.Default, TreeNode.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TreeNode create(NodeType type,long id,long parentId,String name){
        TreeNode node;
        Class<? extends TreeNode> classType = classByType.get(type);
        if (classType != null){
            try{
                // Needs a public no-argument constructor. Any reflective or init failure is
                // printed and falls through to the plain TreeNode below.
                node = classType.newInstance();
                node.init(id,parentId,name);
                return node;
            }catch (Exception x){
                x.printStackTrace();
            }
        }
        // Reached for a null or unmapped type or a failed build, so create never returns null.
        node = new TreeNode();
        node.init(id,parentId,name);
        return  node;
    }
}
