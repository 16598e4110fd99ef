/*
 * Turns an explosion into a structural collapse and then decides what happens where the falling
 * blocks land. onExplosionDetonate takes the blast's affected positions and scans a box around
 * them, breaking fragile blocks near the center. It flood-fills the remaining blocks into
 * connected islands and marks for falling those with no support cell at all, or cells too far from
 * a support by a weighted span distance. Those cells, plus liquid stacked above them, become
 * falling block entities pushed outward from the blast, up to a configured count, with
 * block-entity data attached through FallingBlockEntityAccessor. onFallingBlockDiscard takes such
 * an entity and lets it crush through isCrushable blocks by respawning it, or places it and
 * restores its data, or spills its stored items.
 */
package com.talrivia.tntlogic;

import com.talrivia.tntlogic.mixin.FallingBlockEntityAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2215;
import net.minecraft.class_2338;
import net.minecraft.class_2354;
import net.minecraft.class_2382;
import net.minecraft.class_2389;
import net.minecraft.class_2397;
import net.minecraft.class_2404;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2488;
import net.minecraft.class_2499;
import net.minecraft.class_2504;
import net.minecraft.class_2541;
import net.minecraft.class_2544;
import net.minecraft.class_2577;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_2902;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3610;

public class ExplosionLogic {

    /**
     * Decides whether a state can anchor an island: it refuses states passing method_26215,
     * class_2404 blocks, raised class_2482 slabs, and the leaf, class_2354, class_2215 and fragile
     * groups. It is used both for bottom-layer cells and for blocks just outside the box's sides.
     */
    public static boolean isValidFoundation(class_2680 state) {
        if (state.method_26215() || state.method_26204() instanceof class_2404) return false;
        net.minecraft.class_2248 block = state.method_26204();
        // A class_2482 without the field_12485 property passes here; only one carrying it with a
        // value other than field_12682 is refused.
        if (block instanceof class_2482 && state.method_28498(class_2741.field_12485) && state.method_11654(class_2741.field_12485) != class_2771.field_12682) return false;
        if (state.method_26164(class_3481.field_15503) || block instanceof class_2397) return false;
        if (state.method_26164(class_3481.field_16584) || block instanceof class_2354) return false;
        if (state.method_26164(class_3481.field_15501) || block instanceof class_2215) return false;
        if (state.method_26164(class_3481.field_15490) || state.method_27852(net.minecraft.class_2246.field_10033)) return false;
        if (state.method_27852(net.minecraft.class_2246.field_10285) || block instanceof class_2504) return false;
        return true;
    }

    /**
     * Returns early when the level's field_9236 flag is set or the list is empty; the empty check
     * also keeps the averaging below from dividing by zero.
     */
    public static void onExplosionDetonate(class_1937 level, List<class_2338> affectedBlocks) {
        if (level.field_9236) return;
        if (affectedBlocks.isEmpty()) return;
        // The blast center is the mean of the affected positions: for example, (0,64,0) and
        // (2,64,4) average to (1,64,2), which class_2338.method_49637 turns into a block position.
        double exX = 0, exY = 0, exZ = 0;
        for (class_2338 blockPos : affectedBlocks) {
            exX += blockPos.method_10263();
            exY += blockPos.method_10264();
            exZ += blockPos.method_10260();
        }
        exX /= affectedBlocks.size();
        exY /= affectedBlocks.size();
        exZ /= affectedBlocks.size();
        class_2338 center = class_2338.method_49637(exX, exY, exZ);

        int radius = CollapseConfig.instabilityRadius();
        int maxFallingBlocks = CollapseConfig.maxFallingBlocks();

        // Per-axis minimum and maximum over the affected positions give the box that the radius
        // later widens.
        int minX = center.method_10263(), maxX = center.method_10263();
        int minY = center.method_10264(), maxY = center.method_10264();
        int minZ = center.method_10260(), maxZ = center.method_10260();
        for (class_2338 pos : affectedBlocks) {
            if (pos.method_10263() < minX) minX = pos.method_10263();
            if (pos.method_10263() > maxX) maxX = pos.method_10263();
            if (pos.method_10264() < minY) minY = pos.method_10264();
            if (pos.method_10264() > maxY) maxY = pos.method_10264();
            if (pos.method_10260() < minZ) minZ = pos.method_10260();
            if (pos.method_10260() > maxZ) maxZ = pos.method_10260();
        }

        // The highest method_8624 value over every column of the widened box lifts the scan
        // ceiling, so blocks standing above the blast are scanned and can lose support.
        int maxSurfaceY = minY;
        for (int x = minX - radius; x <= maxX + radius; x++) {
            for (int z = minZ - radius; z <= maxZ + radius; z++) {
                int surfaceY = level.method_8624(class_2902.class_2903.field_13202, x, z);
                if (surfaceY > maxSurfaceY) maxSurfaceY = surfaceY;
            }
        }

        // For example, if method_8624 reports 90 in some column while maxY is 70 and the radius is
        // 5, the ceiling is max(75, 91) = 91, never above method_31600.
        int upperY = Math.min(level.method_31600(), Math.max(maxY + radius, maxSurfaceY + 1));

        // The floor sits two below the lowest affected y but never under method_31607; cells on
        // this layer are the ones tested as ground support later.
        class_2338 startScan = new class_2338(minX - radius, Math.max(level.method_31607(), minY - 2), minZ - radius);
        class_2338 endScan = new class_2338(maxX + radius, upperY, maxZ + radius);

        // affectedSet starts as the blast's own positions and grows with the fragile blocks broken
        // below, so islands bordering those also count as touching the explosion.
        Set<class_2338> affectedSet = new HashSet<>(affectedBlocks);
        Set<class_2338> structure = new HashSet<>();

        // Collect every solid block in the scan box; fragile blocks near the blast are broken outright
        class_2338.class_2339 mutPos = new class_2338.class_2339();
        for (int y = startScan.method_10264(); y <= endScan.method_10264(); y++) {
            for (int x = startScan.method_10263(); x <= endScan.method_10263(); x++) {
                for (int z = startScan.method_10260(); z <= endScan.method_10260(); z++) {
                    mutPos.method_10103(x, y, z);
                    // mutPos is reused for every cell, so anything stored takes method_10062 of it
                    // rather than mutPos itself.
                    if (affectedSet.contains(mutPos)) continue;

                    class_2680 state = level.method_8320(mutPos);
                    // Cells passing method_26215 or holding class_2404 blocks are neither
                    // structure nor broken, so they split islands apart in the flood fill.
                    if (state.method_26215() || state.method_26204() instanceof class_2404) continue;

                    // field_9987 blocks are skipped the same way, so they never fall and never
                    // join or hold up an island.
                    if (state.method_27852(net.minecraft.class_2246.field_9987)) continue;

                    double dX = x - center.method_10263();
                    double dY = y - center.method_10264();
                    double dZ = z - center.method_10260();
                    // Straight-line distance is used only to limit fragile breaking to radius + 6:
                    // with radius 4, a fragile block 9.5 away breaks, while one 10.5 away joins
                    // the structure.
                    double distToExplosion = Math.sqrt(dX*dX + dY*dY + dZ*dZ);

                    boolean isFragile = state.method_26164(class_3481.field_15490) || state.method_26204() instanceof class_2504 || state.method_27852(net.minecraft.class_2246.field_10285);

                    if (isFragile && distToExplosion <= radius + 6) {
                        level.method_22352(mutPos, false);
                        affectedSet.add(mutPos.method_10062());
                    } else {
                        structure.add(mutPos.method_10062());
                    }
                }
            }
        }

        // visited is shared by every flood fill, so each structure cell belongs to exactly one
        // island. Surviving islands still go through the span check below.
        List<class_2338> candidates = new ArrayList<>();
        Set<class_2338> survivingStructure = new HashSet<>();
        Set<class_2338> visited = new HashSet<>();

        class_2338[] allDirs = { class_2338.field_10980.method_10084(), class_2338.field_10980.method_10074(),
                class_2338.field_10980.method_10095(), class_2338.field_10980.method_10072(),
                class_2338.field_10980.method_10078(), class_2338.field_10980.method_10067() };

        // This is the base capacity for a full support; weaker support states replace it with
        // smaller values below.
        int maxBlocksPerSupport = 35;

        // Flood-fill connected islands and sum the capacity of whatever holds them up
        for (class_2338 startNode : structure) {
            if (visited.contains(startNode)) continue;

            List<class_2338> island = new ArrayList<>();
            Queue<class_2338> islandQueue = new LinkedList<>();
            islandQueue.add(startNode);
            visited.add(startNode);
            island.add(startNode);

            double totalSupportCapacity = 0;
            boolean touchesExplosion = false;

            while(!islandQueue.isEmpty()) {
                class_2338 current = islandQueue.poll();

                boolean isSupport = false;
                class_2680 supportState = null;

                // Cells on the bottom layer test their own state. Cells on an x or z face of the
                // box instead test each neighbor in field_11062 that lies outside the box.
                if (current.method_10264() == startScan.method_10264()) {
                    class_2680 belowScanState = level.method_8320(current);
                    if (isValidFoundation(belowScanState)) {
                        isSupport = true;
                        supportState = belowScanState;
                    }
                } else if (current.method_10263() == startScan.method_10263() || current.method_10263() == endScan.method_10263() ||
                        current.method_10260() == startScan.method_10260() || current.method_10260() == endScan.method_10260()) {
                    for (net.minecraft.class_2350 side : net.minecraft.class_2350.class_2353.field_11062) {
                        class_2338 outside = current.method_10093(side);
                        if (outside.method_10263() < startScan.method_10263() || outside.method_10263() > endScan.method_10263() ||
                                outside.method_10260() < startScan.method_10260() || outside.method_10260() > endScan.method_10260()) {
                            class_2680 outState = level.method_8320(outside);
                            class_2680 currentState = level.method_8320(current);

                            boolean isOutLeaf = outState.method_26164(class_3481.field_15503) || outState.method_26204() instanceof class_2397;
                            boolean isCurrentLeaf = currentState.method_26164(class_3481.field_15503) || currentState.method_26204() instanceof class_2397;

                            boolean isOutSlab = outState.method_26204() instanceof class_2482 && outState.method_28498(class_2741.field_12485) && outState.method_11654(class_2741.field_12485) != class_2771.field_12682;
                            boolean isCurrentSlab = currentState.method_26204() instanceof class_2482 && currentState.method_28498(class_2741.field_12485) && currentState.method_11654(class_2741.field_12485) != class_2771.field_12682;

                            // An outside block anchors the cell if it is a valid foundation, if
                            // both are leaves, or if both are raised slabs. This lets leaf
                            // canopies and slab rows that leave the box still count as supported.
                            if (isValidFoundation(outState) || (isOutLeaf && isCurrentLeaf) || (isOutSlab && isCurrentSlab)) {
                                isSupport = true;
                                supportState = outState;
                                break;
                            }
                        }
                    }
                }

                // Capacity depends on the supporting state: 6 for class_2354, 15 for class_2544, 3
                // for the fragile group, 5 for class_2389, 10 when method_26216 fails, otherwise
                // 35. Every value is positive, so an island's total stays zero only if none of its
                // cells was a support.
                if (isSupport) {
                    double capacity = maxBlocksPerSupport;

                    net.minecraft.class_2248 block = supportState.method_26204();
                    if (supportState.method_26164(class_3481.field_16584) || block instanceof class_2354) capacity = 6;
                    else if (supportState.method_26164(class_3481.field_15504) || block instanceof class_2544) capacity = 15;
                    else if (supportState.method_26164(class_3481.field_15490) || supportState.method_27852(net.minecraft.class_2246.field_10033)) capacity = 3;
                    else if (block instanceof class_2389) capacity = 5;
                    else if (!supportState.method_26216(level, current)) capacity = 10;

                    totalSupportCapacity += capacity;
                }

                // touchesExplosion is set when any island cell is next to a blast or broken
                // position. Neighbors are queued only if they are unvisited structure cells.
                for (class_2338 dir : allDirs) {
                    class_2338 neighbor = current.method_10081(dir);
                    if (!touchesExplosion && affectedSet.contains(neighbor)) touchesExplosion = true;
                    if (structure.contains(neighbor) && !visited.contains(neighbor)) {
                        visited.add(neighbor);
                        islandQueue.add(neighbor);
                        island.add(neighbor);
                    }
                }
            }

            // Islands not adjacent to the blast are left alone; they neither fall nor enter
            // survivingStructure.
            if (!touchesExplosion) continue;

            // Islands with no support at all collapse entirely
            if (totalSupportCapacity == 0) {
                candidates.addAll(island);
            } else {
                survivingStructure.addAll(island);
            }
        }

        // This is a multi-source shortest path: every support cell of a surviving island starts at
        // distance 0, found with the same bottom-layer and box-face rules as the flood fill.
        Queue<class_2338> spanQueue = new LinkedList<>();
        Map<class_2338, Integer> supportDist = new HashMap<>();

        for (class_2338 p : survivingStructure) {
            boolean isSupport = false;
            if (p.method_10264() == startScan.method_10264()) {
                class_2680 belowScanState = level.method_8320(p);
                if (isValidFoundation(belowScanState)) isSupport = true;
            } else if (p.method_10263() == startScan.method_10263() || p.method_10263() == endScan.method_10263() ||
                       p.method_10260() == startScan.method_10260() || p.method_10260() == endScan.method_10260()) {
                for (net.minecraft.class_2350 side : net.minecraft.class_2350.class_2353.field_11062) {
                    class_2338 outside = p.method_10093(side);
                    if (outside.method_10263() < startScan.method_10263() || outside.method_10263() > endScan.method_10263() ||
                        outside.method_10260() < startScan.method_10260() || outside.method_10260() > endScan.method_10260()) {
                        class_2680 outState = level.method_8320(outside);
                        class_2680 pState = level.method_8320(p);

                        boolean isOutLeaf = outState.method_26164(class_3481.field_15503) || outState.method_26204() instanceof class_2397;
                        boolean isPLeaf = pState.method_26164(class_3481.field_15503) || pState.method_26204() instanceof class_2397;

                        boolean isOutSlab = outState.method_26204() instanceof class_2482 && outState.method_28498(class_2741.field_12485) && outState.method_11654(class_2741.field_12485) != class_2771.field_12682;
                        boolean isPSlab = pState.method_26204() instanceof class_2482 && pState.method_28498(class_2741.field_12485) && pState.method_11654(class_2741.field_12485) != class_2771.field_12682;

                        if (isValidFoundation(outState) || (isOutLeaf && isPLeaf) || (isOutSlab && isPSlab)) {
                            isSupport = true;
                            break;
                        }
                    }
                }
            }
            if (isSupport) {
                supportDist.put(p, 0);
                spanQueue.add(p);
            }
        }

        class_2338[] vertDirs = { class_2338.field_10980.method_10084(), class_2338.field_10980.method_10074() };
        class_2338[] horizDirs = { class_2338.field_10980.method_10095(), class_2338.field_10980.method_10072(),
                class_2338.field_10980.method_10078(), class_2338.field_10980.method_10067() };

        // Span distance from the nearest support: stepping up is free, down costs 4, sideways costs 1
        while (!spanQueue.isEmpty()) {
            // Because step costs differ, a cell can be queued again whenever a cheaper route
            // lowers its distance. The loop ends only when no entry improves.
            class_2338 p = spanQueue.poll();
            int currentDist = supportDist.get(p);
            class_2680 currentState = level.method_8320(p);

            boolean isCurrentLeaf = currentState.method_26164(class_3481.field_15503) || currentState.method_26204() instanceof class_2397;
            boolean isCurrentSlab = currentState.method_26204() instanceof class_2482 && currentState.method_28498(class_2741.field_12485) && currentState.method_11654(class_2741.field_12485) != class_2771.field_12682;

            for (class_2338 dir : vertDirs) {
                class_2338 neighbor = p.method_10081(dir);
                if (survivingStructure.contains(neighbor)) {
                    class_2680 neighborState = level.method_8320(neighbor);
                    boolean isNeighborLeaf = neighborState.method_26164(class_3481.field_15503) || neighborState.method_26204() instanceof class_2397;

                    // A leaf passes distance only to other leaves, so leaves cannot hold up other
                    // blocks. A slab never passes distance upward.
                    if (isCurrentLeaf && !isNeighborLeaf) continue;
                    if (isCurrentSlab && dir.method_10264() > 0) continue;

                    // Upward steps are free and downward steps cost 4: a block hanging two below a
                    // support gets 8, while a column standing on a support stays at 0 however tall
                    // it is.
                    int cost = (dir.method_10264() < 0) ? 4 : 0;
                    int newDist = currentDist + cost;

                    if (!supportDist.containsKey(neighbor) || newDist < supportDist.get(neighbor)) {
                        supportDist.put(neighbor, newDist);
                        spanQueue.add(neighbor);
                    }
                }
            }

            for (class_2338 dir : horizDirs) {
                class_2338 neighbor = p.method_10081(dir);
                if (survivingStructure.contains(neighbor)) {
                    class_2680 neighborState = level.method_8320(neighbor);
                    boolean isNeighborLeaf = neighborState.method_26164(class_3481.field_15503) || neighborState.method_26204() instanceof class_2397;
                    boolean isNeighborSlab = neighborState.method_26204() instanceof class_2482 && neighborState.method_28498(class_2741.field_12485) && neighborState.method_11654(class_2741.field_12485) != class_2771.field_12682;

                    // Sideways, leaves connect only to leaves and slabs only to slabs, and each
                    // step costs 1.
                    if (isCurrentLeaf && !isNeighborLeaf) continue;
                    if (isCurrentSlab && !isNeighborSlab) continue;

                    int newDist = currentDist + 1;

                    if (!supportDist.containsKey(neighbor) || newDist < supportDist.get(neighbor)) {
                        supportDist.put(neighbor, newDist);
                        spanQueue.add(neighbor);
                    }
                }
            }
        }

        for (class_2338 p : survivingStructure) {
            // Cells never reached keep Integer.MAX_VALUE and always fall. For example, a beam
            // leaving a support sideways keeps its first 10 blocks and drops the 11th at distance
            // 11; a leaf branch drops from its 7th leaf.
            int dist = supportDist.getOrDefault(p, Integer.MAX_VALUE);
            class_2680 pState = level.method_8320(p);
            boolean isLeaf = pState.method_26164(class_3481.field_15503) || pState.method_26204() instanceof class_2397;

            int effectiveMaxSpan = isLeaf ? 6 : 10;

            if (dist > effectiveMaxSpan) {
                candidates.add(p);
            }
        }

        // Liquid stacked on top of falling blocks falls with them
        Set<class_2338> liquidCandidates = new HashSet<>();
        // Walks up each candidate's column while class_2404 blocks continue. Reaching a position
        // already in the set stops the walk, because the column above it has already been
        // collected.
        for (class_2338 p : candidates) {
            class_2338 up = p.method_10084();
            while (level.method_8320(up).method_26204() instanceof class_2404) {
                if (liquidCandidates.add(up)) {
                    up = up.method_10084();
                } else {
                    break;
                }
            }
        }
        candidates.addAll(liquidCandidates);

        // Sorting by ascending y handles lower blocks first, so the cap below spends its budget at
        // the bottom of the collapse.
        candidates.sort(Comparator.comparingInt(class_2382::method_10264));
        int spawned = 0;

        boolean topplingEnabled = CollapseConfig.enableLargeCollapse();
        double scatterForce = CollapseConfig.scatteringForce();

        for (class_2338 p : candidates) {
            // Past maxFallingBlocks, the remaining candidates are broken with method_22352(p,
            // false) instead of spawned, so the area still clears without more entities.
            if (spawned >= maxFallingBlocks) {
                class_2680 existing = level.method_8320(p);
                if (!existing.method_26215()) level.method_22352(p, false);
                continue;
            }

            class_2680 state = level.method_8320(p);
            // Positions whose state now passes method_26215 are skipped and do not count toward
            // spawned.
            if (state.method_26215()) continue;

            net.minecraft.class_2248 block = state.method_26204();
            boolean isVineOrLeaf = state.method_26164(class_3481.field_15503) || block instanceof class_2397 ||
                    block instanceof class_2541 || state.method_27852(net.minecraft.class_2246.field_10597);

            // Leaves, class_2541 and field_10597 blocks are only broken, yet each still counts
            // toward the cap.
            if (isVineOrLeaf) {
                level.method_22352(p, false);
                spawned++;
                continue;
            }

            boolean isLiquid = block instanceof class_2404;

            class_2586 blockEntity = level.method_8321(p);
            class_2487 nbt = null;

            // The tag from method_38242 is taken before the block entity goes through
            // class_3829.method_16825 and method_8544, with the "x", "y" and "z" keys handed to
            // method_10551.
            if (blockEntity != null) {
                nbt = blockEntity.method_38242(level.method_30349());
                nbt.method_10551("x"); nbt.method_10551("y"); nbt.method_10551("z");
                net.minecraft.class_3829.method_16825(blockEntity);
                level.method_8544(p);
            }

            // The push points horizontally away from the center, each axis scaled by scatterForce
            // and its own random factor in [0.5, 1). For example, dX 3, dZ 4 and force 1 give
            // pushX in [0.3, 0.6) and pushZ in [0.4, 0.8); a block directly above the center gets
            // no push.
            double pushX = 0, pushZ = 0;
            if (topplingEnabled) {
                double dX = p.method_10263() - center.method_10263();
                double dZ = p.method_10260() - center.method_10260();
                double distance = Math.sqrt(dX * dX + dZ * dZ);
                if (distance > 0) {
                    pushX = (dX / distance) * scatterForce * (Math.random() * 0.5 + 0.5);
                    pushZ = (dZ / distance) * scatterForce * (Math.random() * 0.5 + 0.5);
                }
            }

            if (!isLiquid) {
                class_2680 stateToFall = state;
                // A state with field_12508 falls with it set to false; the state's fluid is
                // handled separately below.
                if (state.method_28498(class_2741.field_12508)) {
                    stateToFall = state.method_11657(class_2741.field_12508, false);
                }

                net.minecraft.class_1540 fallingBlock = net.minecraft.class_1540.method_40005(level, p, stateToFall);

                boolean isFragileNoDrop = state.method_27852(net.minecraft.class_2246.field_10033) || state.method_26164(class_3481.field_15490) ||
                        block instanceof class_2504 || state.method_27852(net.minecraft.class_2246.field_10285);

                // Fragile states, the same group that is broken near the blast, get field_7193 set
                // to false on their falling entity.
                if (isFragileNoDrop) {
                    fallingBlock.field_7193 = false;
                }
                // The saved tag travels with the entity so that onFallingBlockDiscard can restore
                // it or spill its items.
                if (nbt != null) ((FallingBlockEntityAccessor) fallingBlock).setBlockData(nbt);
                if (topplingEnabled) {
                    fallingBlock.method_18800(pushX, -0.1, pushZ);
                    fallingBlock.field_6007 = true;
                }
            }

            class_3610 fluidState = state.method_26227();
            boolean isLava = fluidState.method_15767(class_3486.field_15518);
            // States whose fluid is field_15517 or field_15518 (isLava) spawn a second entity at
            // the same spot with the same push: field_10164 or field_10382 with field_12538 set to
            // 1.
            if (!fluidState.method_15769() && (fluidState.method_15767(class_3486.field_15517) || isLava)) {
                class_2680 fallingLiquidState = (isLava ? net.minecraft.class_2246.field_10164 : net.minecraft.class_2246.field_10382).method_9564().method_11657(class_2741.field_12538, 1);
                net.minecraft.class_1540 liquidFalling = net.minecraft.class_1540.method_40005(level, p, fallingLiquidState);
                liquidFalling.field_7193 = false;
                if (topplingEnabled) {
                    liquidFalling.method_18800(pushX, -0.1, pushZ);
                    liquidFalling.field_6007 = true;
                }
            }

            // The cell is set with flags 3 after spawning. Each candidate adds one to spawned,
            // even when it produced two entities.
            level.method_8652(p, net.minecraft.class_2246.field_10124.method_9564(), 3);
            spawned++;
        }
    }

    public static void onFallingBlockDiscard(net.minecraft.class_1540 fallingBlock) {
        // Does nothing when the entity's level has field_9236 set.
        if (fallingBlock.method_37908().field_9236) return;
        class_1937 level = fallingBlock.method_37908();
        class_2338 pos = fallingBlock.method_24515();
        class_2680 fallingState = fallingBlock.method_6962();

        class_2680 obstacleState = level.method_8320(pos);
        class_2680 belowState = level.method_8320(pos.method_10074());

        class_2338 targetPos = null;

        // The cell below the entity is tried first; otherwise the entity's own cell is used,
        // unless it holds the falling state's own block.
        if (isCrushable(level, pos.method_10074(), belowState)) {
            targetPos = pos.method_10074();
        } else if (isCrushable(level, pos, obstacleState)) {
            if (!obstacleState.method_27852(fallingState.method_26204())) {
                targetPos = pos;
            }
        }

        if (targetPos != null) {
            // When crushing, a copy of the falling block found at pos is removed with method_8650,
            // then the target is broken with drops enabled.
            if (obstacleState.method_27852(fallingState.method_26204())) {
                level.method_8650(pos, false);
            }

            level.method_22352(targetPos, true);

            class_2680 newBelowState = level.method_8320(targetPos.method_10074());
            // If the cell below the crushed one passes method_26215 or method_45474, or is
            // crushable too, a new entity starts from targetPos with the same state, tag and
            // velocity. This lets a block punch through a stack one cell per landing.
            boolean canContinue = newBelowState.method_26215() || newBelowState.method_45474() || isCrushable(level, targetPos.method_10074(), newBelowState);

            if (canContinue) {
                net.minecraft.class_1540 newFalling = net.minecraft.class_1540.method_40005(level, targetPos, fallingState);

                class_2487 nbt = ((FallingBlockEntityAccessor) fallingBlock).getBlockData();
                if (nbt != null) ((FallingBlockEntityAccessor) newFalling).setBlockData(nbt);
                newFalling.method_18799(fallingBlock.method_18798());
            } else {
                // Otherwise the block is placed at targetPos, and each saved key overwrites the
                // same key in the method_38244 tag before it is loaded back. Any exception here is
                // swallowed, leaving the block without restored data.
                level.method_8652(targetPos, fallingState, 3);

                class_2487 nbt = ((FallingBlockEntityAccessor) fallingBlock).getBlockData();
                if (nbt != null) {
                    class_2586 be = level.method_8321(targetPos);
                    if (be != null) {
                        try {
                            class_2487 loadTag = be.method_38244(level.method_30349());
                            for (String key : nbt.method_10541()) loadTag.method_10566(key, nbt.method_10580(key).method_10707());
                            be.method_58691(loadTag, level.method_30349());
                            be.method_5431();
                        } catch (Exception ignored) {}
                    }
                }
            }

            // Remove the item the falling block just dropped
            List<net.minecraft.class_1542> items = level.method_18467(net.minecraft.class_1542.class, fallingBlock.method_5829().method_1014(1.0));
            // Only the first item within the entity's box grown by 1 that matches the falling
            // block's item, with field_6012 at most 1, is removed.
            for (net.minecraft.class_1542 itemEntity : items) {
                if (itemEntity.method_6983().method_7909() == fallingState.method_26204().method_8389() && itemEntity.field_6012 <= 1) {
                    itemEntity.method_31472();
                    break;
                }
            }
        } else {
            // Without a crush target, a landing cell holding the same block is broken with drops
            // for the isFragileDrop group and without drops for the isFragileNoDrop group, leaves
            // included. Any other block stays.
            if (obstacleState.method_27852(fallingState.method_26204())) {
                net.minecraft.class_2248 block = fallingState.method_26204();
                boolean isFragileDrop = block instanceof class_2354 || fallingState.method_26164(class_3481.field_16584) ||
                        block instanceof class_2215 || fallingState.method_26164(class_3481.field_15501);

                boolean isFragileNoDrop = fallingState.method_27852(net.minecraft.class_2246.field_10033) || fallingState.method_26164(class_3481.field_15490) ||
                        block instanceof class_2504 || fallingState.method_27852(net.minecraft.class_2246.field_10285) ||
                        block instanceof class_2397 || fallingState.method_26164(class_3481.field_15503);

                if (isFragileDrop || isFragileNoDrop) {
                    level.method_22352(pos, isFragileDrop);
                }
            } else {
                // Otherwise each entry of the saved Items list that decodes to a non-empty stack,
                // with failures mapped to field_8037, spawns at the entity's position.
                class_2487 nbt = ((FallingBlockEntityAccessor) fallingBlock).getBlockData();
                if (nbt != null && nbt.method_10545("Items")) {
                    class_2499 items = nbt.method_10554("Items", 10);
                    for (int i = 0; i < items.size(); i++) {
                        class_2487 itemTag = items.method_10602(i);
                        class_1799 stack = class_1799.method_57360(level.method_30349(), itemTag).orElse(class_1799.field_8037);
                        if (!stack.method_7960()) {
                            net.minecraft.class_1542 itemEntity = new net.minecraft.class_1542(level, fallingBlock.method_23317(), fallingBlock.method_23318(), fallingBlock.method_23321(), stack);
                            level.method_8649(itemEntity);
                        }
                    }
                }
            }
        }
    }

    public static boolean isCrushable(class_1937 level, class_2338 pos, class_2680 state) {
        // Cells passing method_26215 and class_2404 blocks are never crushable, and neither is
        // anything whose method_26214 value is negative. An exception from that call is ignored
        // and the checks continue.
        if (state.method_26215() || state.method_26204() instanceof class_2404) return false;

        try {
            if (state.method_26214(level, pos) < 0) return false;
        } catch (Exception ignored) {}

        net.minecraft.class_2248 block = state.method_26204();
        // A class_2482 is crushable unless its field_12485 equals field_12682; one lacking that
        // property always is.
        if (block instanceof class_2482) {
            if (state.method_28498(class_2741.field_12485)) return state.method_11654(class_2741.field_12485) != class_2771.field_12682;
            return true;
        }
        if (block instanceof net.minecraft.class_2510) return true;
        if (block instanceof class_2354) return true;
        if (block instanceof class_2544) return true;
        if (block instanceof class_2389) return true;
        if (block instanceof net.minecraft.class_2527) return true;
        if (block instanceof net.minecraft.class_2555) return true;
        if (block instanceof net.minecraft.class_3749) return true;

        if (block instanceof net.minecraft.class_3922) return true;
        if (block instanceof net.minecraft.class_2356) return true;
        if (block instanceof net.minecraft.class_2526) return true;

        if (block instanceof class_2488) return true;
        if (block instanceof class_2577) return true;
        if (state.method_26164(class_3481.field_15490)) return true;
        if (block instanceof class_2504) return true;
        if (state.method_27852(net.minecraft.class_2246.field_10285)) return true;
        if (state.method_26164(class_3481.field_15503) || block instanceof class_2397) return true;
        return false;
    }
}
