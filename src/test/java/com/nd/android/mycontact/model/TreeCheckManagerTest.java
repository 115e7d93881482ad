/*
 * Builds a five-node department tree before each test and drives a TreeCheckManager over it
 * through setChecked, initState and setState. Each test then reads back CheckState values and the
 * sorted list of checked roots. Because @Before rebuilds both the tree and the manager, no check
 * state carries from one test to the next.
 */
package com.nd.android.mycontact.model;

import com.nd.android.mycontact.node.NodeFactory;
import com.nd.android.mycontact.node.NodeType;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.tree.OrgTreeProvider;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The check-state rules of the department tree: a parent follows its children, children follow their parent. */
@RunWith(AppTestRunner.class)
public class TreeCheckManagerTest {

    /**
     * Replaced by tree() before every test, so each test starts with every node unchecked.
     */
    private TreeCheckManager<TreeNode> checks;

    @Before
    public void tree() {
        // 1 研发部 (11 前端组 (111 移动), 12 后端组), 2 市场部
        OrgTree tree = new OrgTree();
        // Each node(id, parent) pair gives the shape drawn in the comment above: 1 and 2 hang from
        // parent 0, 11 and 12 from 1, and 111 from 11.
        tree.addNodes(Arrays.asList(node(1, 0), node(2, 0), node(11, 1), node(12, 1), node(111, 11)), 0);
        // The manager reaches the tree only through the OrgTreeProvider wrapped around it.
        checks = new TreeCheckManager<>(new OrgTreeProvider(tree));
    }

    private static TreeNode node(long id, long parent) {
        // Every node is a department whose label is "n" plus its id, so node 12 is labelled n12.
        return NodeFactory.INSTANCE.create(NodeType.Depart, id, parent, "n" + id);
    }

    /**
     * Sorts the returned list in place, so the string comparisons in the tests do not depend on
     * the order getCheckedRoots gives.
     */
    private ArrayList<Long> roots() {
        ArrayList<Long> r = checks.getCheckedRoots();
        Collections.sort(r);
        return r;
    }

    @Test
    public void oneOfTwoChildrenMakesTheParentHalfChecked() {
        checks.setChecked(12, true);
        assertEquals(CheckState.soncheck, checks.getState(1));
        assertEquals(CheckState.uncheck, checks.getState(2));
        // Node 1 is only half checked, so it is not a root; 12 is the one fully checked node.
        assertEquals("[12]", roots().toString());
    }

    @Test
    public void allChildrenCheckTheParentUpToTheTop() {
        checks.setChecked(111, true);
        assertEquals(CheckState.check, checks.getState(11));
        assertEquals(CheckState.soncheck, checks.getState(1));
        checks.setChecked(12, true);
        assertEquals(CheckState.check, checks.getState(1));
        // With 1 fully checked, it alone is reported; its checked descendants 11, 111 and 12 are
        // not listed again.
        assertEquals("[1]", roots().toString());
    }

    @Test
    public void checkingAParentChecksAllBelowAndUncheckingOneHalvesIt() {
        checks.setChecked(1, true);
        assertEquals(CheckState.check, checks.getState(111));
        checks.setChecked(111, false);
        assertEquals(CheckState.uncheck, checks.getState(11));
        assertEquals(CheckState.soncheck, checks.getState(1));
        // After 111 is unchecked, 11 and 1 stop being fully checked, which leaves 12 as the only
        // checked node with no checked parent.
        assertEquals("[12]", roots().toString());
    }

    @Test
    public void initStateKeepsAnExistingStateAndSetStateNeverUnchecks() {
        checks.setChecked(2, true);
        checks.initState(CheckState.uncheck, 2);
        assertEquals(CheckState.check, checks.getState(2));
        checks.setState(CheckState.uncheck, 2);
        assertEquals(CheckState.check, checks.getState(2));
        checks.setState(CheckState.soncheck, 12);
        // 12 has no children, so a half-checked state set directly on it is not kept.
        assertEquals(CheckState.uncheck, checks.getState(12));
    }
}
