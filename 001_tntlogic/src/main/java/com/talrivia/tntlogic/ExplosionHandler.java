/*
 * On the server, after an explosion has chosen its blocks, onExplosionDetonate flood-fills the
 * solid blocks bordering the blast inside a scan box and shatters nearby glass. It then splits the
 * rest into connected islands and marks an island to fall when its block count exceeds the summed
 * capacity of its support blocks. Of the islands that stay, it also marks any block that sits too
 * many horizontal steps from support, turning all marked blocks into falling entities pushed away
 * from the centre. The falling entities carry their block entity data, and onFallingBlockRemoved
 * uses it when a falling block is discarded: it places the block over a crushable obstacle or
 * spills its stored items. Config values are read fresh on each explosion.
 */
package com.talrivia.tntlogic;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Clearable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class ExplosionHandler {

    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event) {
        Level level = event.getLevel();
        // Only the server changes the world, so client-side explosions stop here.
        if (level.isClientSide) return;

        List<BlockPos> affectedBlocks = event.getAffectedBlocks();
        // Besides meaning nothing fell, an empty list would make the averaging below divide by
        // zero.
        if (affectedBlocks.isEmpty()) return;

        // 1. Przybliżone epicentrum wybuchu (średnia pozycja zniszczonych bloków)
        double exX = 0, exY = 0, exZ = 0;
        for (BlockPos p : affectedBlocks) { exX += p.getX(); exY += p.getY(); exZ += p.getZ(); }
        // The centre is the mean of the destroyed positions, not the explosion's own origin; for
        // example, blocks at x=0 and x=4 give exX=2.
        exX /= affectedBlocks.size(); exY /= affectedBlocks.size(); exZ /= affectedBlocks.size();
        BlockPos center = BlockPos.containing(exX, exY, exZ);

        int radius = CollapseConfig.INSTABILITY_RADIUS.get();
        int maxFallingBlocks = CollapseConfig.MAX_FALLING_BLOCKS.get();

        // The bounds are seeded with the centre, which always lies inside the affected blocks'
        // extent, so the loop only widens them.
        int minX = center.getX(), maxX = center.getX();
        int minY = center.getY(), maxY = center.getY();
        int minZ = center.getZ(), maxZ = center.getZ();

        for (BlockPos pos : affectedBlocks) {
            if (pos.getX() < minX) minX = pos.getX();
            if (pos.getX() > maxX) maxX = pos.getX();
            if (pos.getY() < minY) minY = pos.getY();
            if (pos.getY() > maxY) maxY = pos.getY();
            if (pos.getZ() < minZ) minZ = pos.getZ();
            if (pos.getZ() > maxZ) maxZ = pos.getZ();
        }

        // The scan box reaches radius blocks past the affected bounds horizontally, starts 2 below
        // the lowest affected block (clamped to the build floor) and runs to the build ceiling;
        // for example, minX=10 with radius 5 gives a start x of 5.
        BlockPos startScan = new BlockPos(minX - radius, Math.max(level.getMinBuildHeight(), minY - 2), minZ - radius);
        BlockPos endScan = new BlockPos(maxX + radius, level.getMaxBuildHeight(), maxZ + radius);
        // Destroyed positions are kept out of the fill, so it starts at their outer neighbours and
        // never routes back through the crater.
        Set<BlockPos> affectedSet = new HashSet<>(affectedBlocks);

        // 2. Szybkie zbieranie struktury (BFS) + eliminowanie szyb (szkła) dla wydajności
        Set<BlockPos> structure = new HashSet<>();
        Set<BlockPos> discovered = new HashSet<>();
        Queue<BlockPos> discoverQueue = new LinkedList<>();
        BlockPos[] allDirs = { BlockPos.ZERO.above(), BlockPos.ZERO.below(), BlockPos.ZERO.north(), BlockPos.ZERO.south(), BlockPos.ZERO.east(), BlockPos.ZERO.west() };

        for (BlockPos p : affectedBlocks) {
            for (BlockPos dir : allDirs) {
                BlockPos neighbor = p.offset(dir);
                // discovered.add returns false for a position already seen, so each position is
                // queued at most once.
                if (!affectedSet.contains(neighbor) && discovered.add(neighbor)) {
                    discoverQueue.add(neighbor);
                }
            }
        }

        while (!discoverQueue.isEmpty()) {
            BlockPos p = discoverQueue.poll();

            // Positions outside the box are dropped without expanding, which bounds the flood
            // fill.
            if (p.getX() < startScan.getX() || p.getX() > endScan.getX() ||
                    p.getY() < startScan.getY() || p.getY() > endScan.getY() ||
                    p.getZ() < startScan.getZ() || p.getZ() > endScan.getZ()) continue;

            BlockState state = level.getBlockState(p);
            // Air, liquids and bedrock neither join the structure nor spread the fill.
            if (state.isAir() || state.getBlock() instanceof LiquidBlock || state.is(Blocks.BEDROCK)) continue;

            // Szkło blisko wybuchu zostaje zniszczone i nie wchodzi do struktury
            double dX = p.getX() - center.getX(), dY = p.getY() - center.getY(), dZ = p.getZ() - center.getZ();
            double distToExplosion = Math.sqrt(dX * dX + dY * dY + dZ * dZ);
            boolean isFragile = state.is(Tags.Blocks.GLASS_BLOCKS) || state.is(Tags.Blocks.GLASS_PANES);
            // Glass within radius+6 of the centre is broken without drops, for example within 11
            // blocks when radius is 5. Its neighbours are still explored below, so the fill
            // continues through it.
            if (isFragile && distToExplosion <= radius + 6) {
                level.destroyBlock(p, false);
            } else {
                structure.add(p);
            }

            for (BlockPos dir : allDirs) {
                BlockPos neighbor = p.offset(dir);
                if (!affectedSet.contains(neighbor) && discovered.add(neighbor)) discoverQueue.add(neighbor);
            }
        }

        // 3. Analiza podłoża (FIZYKA)
        List<BlockPos> candidates = new ArrayList<>();
        Set<BlockPos> survivingStructure = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();

        // Default capacity for a support block whose type matches none of the weaker cases below.
        int maxBlocksPerSupport = 35;

        // The visited set is shared across iterations, so each structure block is placed in
        // exactly one island, found by a BFS over the six face neighbours.
        for (BlockPos startNode : structure) {
            if (!visited.contains(startNode)) {
                List<BlockPos> island = new ArrayList<>();
                Queue<BlockPos> islandQueue = new LinkedList<>();
                islandQueue.add(startNode);
                visited.add(startNode);
                island.add(startNode);

                double totalSupportCapacity = 0.0;

                while (!islandQueue.isEmpty()) {
                    BlockPos current = islandQueue.poll();

                    boolean isSupport = false;
                    BlockState supportState = null;

                    // Podpora: dolna warstwa skanu lub blok na krawędzi stykający się z blokiem spoza obszaru
                    if (current.getY() == startScan.getY()) {
                        BlockState s = level.getBlockState(current);
                        if (!s.is(BlockTags.LEAVES) && !(s.getBlock() instanceof LeavesBlock)) {
                            isSupport = true; supportState = s;
                        }
                    } else if (current.getX() == startScan.getX() || current.getX() == endScan.getX() || current.getZ() == startScan.getZ() || current.getZ() == endScan.getZ()) {
                        for (Direction d : Direction.Plane.HORIZONTAL) {
                            BlockPos outside = current.relative(d);
                            // Neighbours still inside the box are skipped, because only ground
                            // beyond the scan edge counts as outside support.
                            if (outside.getX() >= startScan.getX() && outside.getX() <= endScan.getX() && outside.getZ() >= startScan.getZ() && outside.getZ() <= endScan.getZ()) continue;
                            BlockState outState = level.getBlockState(outside);
                            if (!outState.isAir() && !(outState.getBlock() instanceof LiquidBlock) && !outState.is(BlockTags.LEAVES)) {
                                isSupport = true; supportState = outState; break;
                            }
                        }
                    }

                    if (isSupport && supportState != null) {
                        double capacity = maxBlocksPerSupport;
                        Block b = supportState.getBlock();
                        // Dopasowanie solidności konstrukcji do rodzaju bloku
                        if (supportState.is(BlockTags.FENCES) || b instanceof FenceBlock) capacity = 6.0;
                        else if (supportState.is(BlockTags.WALLS) || b instanceof WallBlock) capacity = 15.0;
                        else if (supportState.is(Tags.Blocks.GLASS_BLOCKS) || b instanceof TransparentBlock) capacity = 3.0;
                        else if (b instanceof IronBarsBlock) capacity = 5.0;
                        else if (!supportState.isSolidRender(level, current)) capacity = 10.0;
                        totalSupportCapacity += capacity;
                    }

                    for (BlockPos dir : allDirs) {
                        BlockPos neighbor = current.offset(dir);
                        if (structure.contains(neighbor) && !visited.contains(neighbor)) {
                            visited.add(neighbor); islandQueue.add(neighbor); island.add(neighbor);
                        }
                    }
                }

                int mass = island.size();
                // Mass is the block count. An island without support, or heavier than its
                // capacity, falls entirely; for example, 40 blocks on one stone support (35) fall,
                // while the same 40 on two stones (70) stay.
                if (totalSupportCapacity == 0.0 || mass > totalSupportCapacity) {
                    candidates.addAll(island);
                } else {
                    survivingStructure.addAll(island);
                }
            }
        }

        // 4. Pozioma odległość od podpory (0-1 BFS: pion bez kosztu, poziom +1)
        Deque<BlockPos> spanQueue = new ArrayDeque<>();
        Map<BlockPos, Integer> supportDist = new HashMap<>();

        // Seeds use the same support test as the island pass, without capacity; every surviving
        // island had positive capacity and so contains at least one seed.
        for (BlockPos p : survivingStructure) {
            boolean isSupport = false;
            if (p.getY() == startScan.getY()) {
                BlockState s = level.getBlockState(p);
                if (!s.is(BlockTags.LEAVES) && !(s.getBlock() instanceof LeavesBlock)) isSupport = true;
            } else if (p.getX() == startScan.getX() || p.getX() == endScan.getX() || p.getZ() == startScan.getZ() || p.getZ() == endScan.getZ()) {
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    BlockPos outside = p.relative(d);
                    if (outside.getX() >= startScan.getX() && outside.getX() <= endScan.getX() && outside.getZ() >= startScan.getZ() && outside.getZ() <= endScan.getZ()) continue;
                    BlockState outState = level.getBlockState(outside);
                    if (!outState.isAir() && !(outState.getBlock() instanceof LiquidBlock) && !outState.is(BlockTags.LEAVES)) {
                        isSupport = true; break;
                    }
                }
            }
            if (isSupport) {
                supportDist.put(p, 0);
                spanQueue.add(p);
            }
        }

        BlockPos[] vertDirs = { BlockPos.ZERO.above(), BlockPos.ZERO.below() };
        BlockPos[] horizDirs = { BlockPos.ZERO.north(), BlockPos.ZERO.south(), BlockPos.ZERO.east(), BlockPos.ZERO.west() };

        while (!spanQueue.isEmpty()) {
            BlockPos current = spanQueue.poll();
            int currentDist = supportDist.get(current);

            for (BlockPos dir : vertDirs) {
                BlockPos neighbor = current.offset(dir);
                if (survivingStructure.contains(neighbor)) {
                    // A block may be queued again when a shorter distance reaches it, so stale
                    // queue entries simply relax nothing further.
                    if (!supportDist.containsKey(neighbor) || currentDist < supportDist.get(neighbor)) {
                        supportDist.put(neighbor, currentDist);
                        spanQueue.addFirst(neighbor);
                    }
                }
            }

            for (BlockPos dir : horizDirs) {
                BlockPos neighbor = current.offset(dir);
                if (survivingStructure.contains(neighbor)) {
                    int newDist = currentDist + 1;
                    if (!supportDist.containsKey(neighbor) || newDist < supportDist.get(neighbor)) {
                        supportDist.put(neighbor, newDist);
                        spanQueue.addLast(neighbor);
                    }
                }
            }
        }

        // 5. Weryfikacja stabilności z uwzględnieniem odległości od wybuchu
        for (BlockPos p : survivingStructure) {
            // A block the search never reached defaults to MAX_VALUE, which exceeds any allowed
            // span.
            int dist = supportDist.getOrDefault(p, Integer.MAX_VALUE);

            double dX = p.getX() - center.getX(), dY = p.getY() - center.getY(), dZ = p.getZ() - center.getZ();
            double distToExplosion = Math.sqrt(dX * dX + dY * dY + dZ * dZ);

            // The allowed span shrinks near the centre: 2 within radius+2, 4 within radius+4, and
            // 6 otherwise. For example, with radius 5 a block 6.5 away gets span 2, so it falls if
            // it is 3 horizontal steps from support.
            int effectiveMaxSpan = 6;
            if (distToExplosion <= radius + 2) {
                effectiveMaxSpan = 2;
            } else if (distToExplosion <= radius + 4) {
                effectiveMaxSpan = 4;
            }

            if (dist > effectiveMaxSpan) {
                candidates.add(p);
            }
        }

        // 6. Dynamiczna Fizyka Rozsypywania się
        candidates.sort(Comparator.comparingInt(Vec3i::getY));

        int spawned = 0;
        boolean topplingEnabled = CollapseConfig.ENABLE_LARGE_STRUCTURES_COLLAPSE.get();
        double scatterForce = CollapseConfig.PHYSICS_SCATTERING_FORCE.get();

        for (BlockPos p : candidates) {
            // Past the cap, the remaining candidates are broken with drops rather than spawning
            // more entities.
            if (spawned >= maxFallingBlocks) {
                BlockState s = level.getBlockState(p);
                if (!s.isAir() && !(s.getBlock() instanceof LiquidBlock)) level.destroyBlock(p, true);
                continue;
            }

            BlockState state = level.getBlockState(p);
            if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {

                BlockEntity blockEntity = level.getBlockEntity(p);
                CompoundTag nbt = null;

                if (blockEntity != null) {
                    // The block entity is saved with its coordinates stripped so the data can be
                    // reapplied wherever the block lands. It is then cleared and removed, so its
                    // contents survive only in the saved tag.
                    nbt = blockEntity.saveWithFullMetadata(level.registryAccess());
                    nbt.remove("x"); nbt.remove("y"); nbt.remove("z");
                    Clearable.tryClear(blockEntity);
                    level.removeBlockEntity(p);
                }

                FallingBlockEntity fallingBlock = FallingBlockEntity.fall(level, p, state);
                // onFallingBlockRemoved reads this tag when the entity is discarded.
                if (nbt != null) fallingBlock.blockData = nbt;

                // Dynamiczna rzut we fruwających bloków w stronę od epicentrum
                if (topplingEnabled) {
                    double dX = p.getX() - center.getX();
                    double dZ = p.getZ() - center.getZ();
                    // Only horizontal distance is used. A block straight above the centre has
                    // distance 0 and gets no push, which also avoids dividing by zero.
                    double distance = Math.sqrt(dX * dX + dZ * dZ);

                    if (distance > 0) {
                        // Losowy rozrzut na boki z lekkim pchnięciem w dół
                        double pushX = (dX / distance) * scatterForce * (Math.random() * 0.5 + 0.5);
                        double pushZ = (dZ / distance) * scatterForce * (Math.random() * 0.5 + 0.5);
                        fallingBlock.setDeltaMovement(pushX, -0.1, pushZ);
                    }
                }

                // Only real entity spawns count toward the cap; air or liquid candidates are
                // skipped without counting.
                spawned++;
            }
        }
    }

    /**
     * Applies to any falling block entity that is discarded on the server, whatever spawned it;
     * other removal reasons such as killing are ignored.
     */
    @SubscribeEvent
    public void onFallingBlockRemoved(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof FallingBlockEntity fallingBlock) {
            if (fallingBlock.level().isClientSide) return;

            // Obsługujemy tylko bloki usunięte przez discard()
            if (fallingBlock.getRemovalReason() != Entity.RemovalReason.DISCARDED) return;

            Level level = fallingBlock.level();
            BlockPos pos = fallingBlock.blockPosition();
            BlockState fallingState = fallingBlock.getBlockState();
            BlockState obstacleState = level.getBlockState(pos);

            // If the block at the entity's position is already the same block, it is treated as
            // landed normally and nothing is done.
            if (!obstacleState.is(fallingState.getBlock())) {
                // A crushable obstacle is broken with drops, then the falling state is placed in
                // its cell with a full block update.
                if (isCrushable(level, pos, obstacleState)) {
                    level.destroyBlock(pos, true);

                    // Lądowanie bloku fizycznego na drodze kolizji
                    level.setBlock(pos, fallingState, Block.UPDATE_ALL);
                    // The saved data is laid over the new block entity's own tag key by key, so
                    // saved values win. Any failure is swallowed, leaving the entity with its
                    // defaults.
                    if (fallingBlock.blockData != null) {
                        BlockEntity be = level.getBlockEntity(pos);
                        if (be != null) {
                            try {
                                CompoundTag loadTag = be.saveWithoutMetadata(level.registryAccess());
                                for (String key : fallingBlock.blockData.getAllKeys()) loadTag.put(key, fallingBlock.blockData.get(key).copy());
                                be.loadWithComponents(loadTag, level.registryAccess());
                                be.setChanged();
                            } catch (Exception ignored) {}
                        }
                    }
                    // Zapobieganie podwójnemu dropowi: blok został postawiony, więc usuwamy
                    // świeży przedmiot tego samego rodzaju upuszczony przez spadający blok.
                    List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, fallingBlock.getBoundingBox().inflate(1.0));
                    for (ItemEntity itemEntity : items) {
                        // Only an item spawned within the last tick that matches the block's item
                        // is removed, and at most one is removed.
                        if (itemEntity.getItem().getItem() == fallingState.getBlock().asItem() && itemEntity.tickCount <= 1) {
                            itemEntity.discard();
                            break;
                        }
                    }
                } else {
                    // When the obstacle is not crushable, the block is not placed here; only
                    // stacks in an "Items" list of the saved data are dropped at the entity's
                    // position, and empty stacks are skipped.
                    CompoundTag nbt = fallingBlock.blockData;
                    if (nbt != null && nbt.contains("Items")) {
                        ListTag items = nbt.getList("Items", Tag.TAG_COMPOUND);
                        for (int i = 0; i < items.size(); i++) {
                            CompoundTag itemTag = items.getCompound(i);
                            ItemStack stack = ItemStack.parseOptional(level.registryAccess(), itemTag);
                            if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, fallingBlock.getX(), fallingBlock.getY(), fallingBlock.getZ(), stack));
                        }
                    }
                }
            }
        }
    }

    /**
     * Air and liquids are never crushed, and neither are unbreakable blocks with negative destroy
     * speed; an exception from that check is ignored and the type tests still run. Single slabs,
     * stairs, fences, walls, bars, torches, lanterns, campfires, flowers, tall grass, snow layers,
     * carpets, glass, panes and leaves are crushable, and any other block is not.
     */
    private boolean isCrushable(Level level, BlockPos pos, BlockState state) {
        if (state.isAir() || state.getBlock() instanceof LiquidBlock) return false;
        try { if (state.getDestroySpeed(level, pos) < 0) return false; } catch (Exception ignored) {}

        Block b = state.getBlock();
        if (b instanceof SlabBlock) {
            // Double slabs fill the whole cell, so only top or bottom slabs give way; a slab
            // without the property counts as crushable.
            if (state.hasProperty(BlockStateProperties.SLAB_TYPE)) return state.getValue(BlockStateProperties.SLAB_TYPE) != SlabType.DOUBLE;
            return true;
        }
        if (b instanceof StairBlock) return true;
        if (b instanceof FenceBlock) return true;
        if (b instanceof WallBlock) return true;
        if (b instanceof IronBarsBlock) return true;
        if (b instanceof TorchBlock || b instanceof WallTorchBlock) return true;
        if (b instanceof LanternBlock) return true;
        if (b instanceof CampfireBlock) return true;
        if (b instanceof FlowerBlock) return true;
        if (b instanceof TallGrassBlock) return true;


        if (b instanceof SnowLayerBlock) return true;
        if (b instanceof CarpetBlock) return true;
        if (state.is(Tags.Blocks.GLASS_BLOCKS)) return true;
        if (state.is(Tags.Blocks.GLASS_PANES)) return true;
        if (state.is(BlockTags.LEAVES)) return true;

        return false;
    }
}
