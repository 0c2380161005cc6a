/*
 * Declares the system's event types as case classes nested inside objects grouped under project,
 * analysis, organization and account; each group is a PathPart, and the nesting sets the events'
 * paths. Event classes pair with a same-named companion object that is itself a PathPart and holds
 * the DecodingProps for that class. Event.Generic needs those props. Many classes leave them to
 * implicit search in the companion, the branch and engine events pass them by qualified name in
 * Generic's second argument list, and results and analysis.project pass non-implicit props as
 * Generic's first argument. Mixing in the trait requires a PathPart, whose path roots the groups
 * that pass a bare `path`.
 */
package draletra.events

import draletra.events.Event._
import draletra.events.Project.Registered
import io.circe.generic.auto._

import scala.collection.immutable.Set

// scalastyle:off

// provides the system events interface
/**
 * The self-type gives access to the enclosing PathPart's path, which each nested object passes on
 * to its own PathPart. The object nesting therefore decides every event's path.
 * Events nest as objects so each path builds on its parent: project's path is passed to hotspot,
 * and hotspot's path to every event companion below it.
 * Every event group is a path segment nested below the path of the enclosing part.
 *
 * Circe's generic.auto derives the JSON codecs from these case classes' field names, so renaming a
 * field changes the wire format of that event.
 */
@SuppressWarnings(Array("org.wartremover.warts.ExplicitImplicitTypes"))
trait systemEvents  {
  // A class mixing in systemEvents must itself be a PathPart; without that, the bare `path`
  // arguments in the top-level groups below would not compile.
  this: PathPart =>

  /**
   * Superclass constructor arguments resolve names outside the object's own body, so `path` here
   * is the trait's path, not project's own. Inside the body, a bare `path` switches to project's
   * path.
   */
  case object project extends PathPart(path) {
    /**
     * Default arguments are evaluated on every construction, so an event built without a timestamp
     * records the moment it was created. The events below end with the same defaulted timestamp.
     */
    case class deleted(projectId: ProjectId,
                       timestamp: Timestamp = Timestamp.now)
      extends Event.Generic[deleted]
    // The companion supplies the implicit decoding properties of its event
    case object deleted extends PathPart(path) {
      /**
       * Inside deleted's body the bare `path` is deleted's own path, so these props carry the
       * event's path below project.
       */
      implicit object decoding
        extends Event.DecodingProps[deleted](path)
    }

    /**
     * Groups pull-request events under project's path. Its own path becomes the parent of every
     * companion in it and of the nested coverage group.
     */
    case object pullRequest extends PathPart(path) {
      /**
       * Event.Generic's DecodingProps is found by implicit search. Companion members are in the
       * implicit scope of DecodingProps[requestedRetry], so requestedRetry.decoding is picked up
       * without an import.
       */
      case class requestedRetry(projectId: ProjectId,
                                pullRequestId: PullRequestId,
                                timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[requestedRetry]
      case object requestedRetry extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[requestedRetry](path)
      }
      /**
       * Carries provider-side values: the provider enum value, repository and pull-request ids
       * under provider-named fields, a CommitUUId rather than a CommitId, and a RepositoryRef
       * target. All are required.
       */
      case class notificationReceived(provider: draletra.account.provider.Value,
                                      repositoryProviderId: ProjectId,
                                      pullRequestProviderNumber: PullRequestId,
                                      sourceCommitSha: CommitUUId,
                                      targetRef: RepositoryRef,
                                      timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[notificationReceived]
      /**
       * Sits under pullRequest's path, at the same depth as requestedRetry, so both events' props
       * share a parent path.
       */
      case object notificationReceived extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[notificationReceived](path)
      }
      /**
       * Holds the source commit as a CommitId, not the CommitUUId that notificationReceived
       * carries. Circe writes it under the field name sourceCommitId.
       */
      case class analysisStarted(projectId: ProjectId,
                                 pullRequestId: PullRequestId,
                                 sourceCommitId: CommitId,
                                 timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[analysisStarted]
      case object analysisStarted extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[analysisStarted](path)
      }
      /**
       * detectionTime and analysisEndTime are plain Long values, separate from the Timestamp-typed
       * event timestamp. Both are required when decoding.
       */
      case class deltaCreated(projectId: ProjectId,
                              pullRequestId: PullRequestId,
                              latestCommitId: CommitId,
                              detectionTime: Long,
                              analysisEndTime: Long,
                              timestamp: Timestamp = Timestamp.now)
        extends Event.Generic[deltaCreated]
      case object deltaCreated extends PathPart(path) {
        implicit object decoding
          extends Event.DecodingProps[deltaCreated](path)
      }

      /**
       * Events here get paths through project, pullRequest and coverage. commit.coverage further
       * down has the same name but a different parent, and so different paths.
       */
      case object coverage extends PathPart(path) {
        case class requirementsMissing(projectId: ProjectId,
                                       pullRequestId: PullRequestId,
                                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[requirementsMissing]
        case object requirementsMissing extends PathPart(path) {
          /**
           * The `path` passed here is requirementsMissing's own, which is built from coverage's
           * path because the enclosing PathPart call used coverage's body.
           */
          implicit object decoding
            extends Event.DecodingProps[requirementsMissing](path)
        }

        /**
         * grade is typed draletra.analysis.grade.Value, not the Grade used by the commit.coverage
         * events, so circe must find codecs for that type where derivation happens.
         */
        case class gradeCreated(projectId: ProjectId,
                                pullRequestId: PullRequestId,
                                latestCommitId: CommitId,
                                grade: draletra.analysis.grade.Value,
                                timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[gradeCreated]
        case object gradeCreated extends PathPart(path) {
          implicit object decoding
            extends Event.DecodingProps[gradeCreated](path)
        }
      }
    }

    /**
     * Passes no parent path, unlike pullRequest, so branch's path comes from PathPart's own
     * defaults and not from project's path. The `child` alias names branch itself for the
     * qualified references below.
     */
    case object branch extends PathPart { child =>
      /**
       * Fills Generic's second argument list by hand: `implicitly` resolves its first parameter by
       * ordinary implicit search, and the props are named through child.deleted, which, in term
       * position, means the companion object, not the class.
       */
      case class deleted(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[deleted]()(implicitly, child.deleted.deletedMacro)
      /**
       * The `self` alias lets the props below name this object's path explicitly. It gives the
       * same value a bare `path` would inside this body.
       */
      case object deleted extends PathPart { self =>
        /**
         * The class above refers to this object by the exact name deletedMacro, so renaming it
         * breaks that constructor call.
         */
        implicit object deletedMacro extends DecodingProps[deleted](path = self.path)
      }

      /**
       * Wired like deleted: the props object is passed explicitly through child.enabled instead of
       * being left to implicit search.
       */
      case class enabled(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[enabled]()(implicitly, child.enabled.enabledMacro)
      case object enabled extends PathPart { self =>
        implicit object enabledMacro extends DecodingProps[enabled](path = self.path)
      }

      /**
       * Takes a single branchId, while deleted, enabled and disabled take a Set. Nothing here
       * rejects a commit id that appears in both the added and deleted sets.
       */
      case class updated(branchId: BranchId,
                         addedCommitIds: Set[CommitId],
                         deletedCommitIds: Set[CommitId],
                         timestamp: Timestamp = Timestamp.now)
          extends Generic[updated]()(implicitly, child.updated.updatedMacro)
      /**
       * As with the other branch events, the object name updated must match the child.updated
       * reference in the class's constructor.
       */
      case object updated extends PathPart { self =>
        implicit object updatedMacro extends DecodingProps[updated](path = self.path)
      }

      /**
       * Circe decodes branchIds from a JSON array into a Set, so an id repeated in the payload
       * ends up as one entry.
       */
      case class disabled(branchIds: Set[BranchId], timestamp: Timestamp = Timestamp.now)
          extends Generic[disabled]()(implicitly, child.disabled.disabledMacro)
      case object disabled extends PathPart { self =>
        implicit object disabledMacro extends DecodingProps[disabled](path = self.path)
      }
    }

    /**
     * Like branch, built with no parent path. The `parent` alias is engine itself and is used to
     * reach engineDisabled's props.
     */
    case object engine extends PathPart { parent =>

      /**
       * The constructor names parent.engineDisabled.engineDisabledMacro, so renaming the companion
       * or its props object breaks this class.
       */
      case class engineDisabled(accountId: AccountId,
                                engineId: EngineId,
                                projectId: ProjectId,
                                timestamp: Timestamp = Timestamp.now)
          extends Generic[engineDisabled]()(implicitly, parent.engineDisabled.engineDisabledMacro)

      case object engineDisabled extends PathPart { self =>
        implicit object engineDisabledMacro extends DecodingProps[engineDisabled](
          path = self.path
        )
      }

    }

    /**
     * Names project.path explicitly. In this constructor position a bare `path` would resolve to
     * project's path too, so both forms give the same parent.
     */
    case object hotspot extends PathPart(project.path) {

      /**
       * Its DecodingProps comes from missing.decodingProps in the companion below, found by
       * implicit search.
       */
      case class missing(projectId: ProjectId, timestamp: Timestamp = Timestamp.now) extends Event.Generic[missing]

      /**
       * hotspot.path is written out. Inside hotspot's body a bare `path` would give the same
       * value.
       */
      case object missing extends PathPart(hotspot.path) {
        // Decoding settings picked up implicitly when building a missing event
        implicit object decodingProps extends Event.DecodingProps[missing](path)
      }

      case class scheduled(projectId: ProjectId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[scheduled]

      case object scheduled extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[scheduled](path)
      }

      /**
       * prsBreaking is encoded as a JSON array that keeps its order. uniqueFieldsHash, shared with
       * several hotspot events, has no default, so callers must supply it.
       */
      case class prsForProject(projectId: ProjectId,
                               prsBreaking: Seq[PrBreakingBuild],
                               uniqueFieldsHash: String,
                               timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[prsForProject]

      case object prsForProject extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[prsForProject](path)
      }

      /**
       * count is scoped to one patternId. allSecurityPatternOccurrences below carries the same
       * count field without a pattern.
       */
      case class securityPatternOccurrence(projectId: ProjectId,
                                           patternId: PatternId,
                                           count: Int,
                                           uniqueFieldsHash: String,
                                           timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[securityPatternOccurrence]

      case object securityPatternOccurrence extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[securityPatternOccurrence](path)
      }

      /**
       * variation is an unconstrained Int, so negative and positive values encode and decode
       * unchanged.
       */
      case class qualityVariationForProject(projectId: ProjectId,
                                            variation: Int,
                                            uniqueFieldsHash: String,
                                            timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[qualityVariationForProject]

      case object qualityVariationForProject extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[qualityVariationForProject](path)
      }

      /**
       * Same shape as securityPatternOccurrence minus patternId. The two are told apart only by
       * class and path.
       */
      case class allSecurityPatternOccurrences(projectId: ProjectId,
                                               count: Int,
                                               uniqueFieldsHash: String,
                                               timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[allSecurityPatternOccurrences]

      case object allSecurityPatternOccurrences extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[allSecurityPatternOccurrences](path)
      }

      /**
       * Identifies the pull request by PullRequestId, as project.pullRequest events do, and not by
       * a provider number.
       */
      case class abandonedPullRequest(projectId: ProjectId,
                                      pullRequestId: PullRequestId,
                                      uniqueFieldsHash: String,
                                      timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[abandonedPullRequest]

      case object abandonedPullRequest extends PathPart(hotspot.path) {
        implicit object decodingProps extends Event.DecodingProps[abandonedPullRequest](path)
      }
    }

    /**
     * No parent path is passed, so dashboard's path comes from PathPart's defaults.
     */
    case object dashboard extends PathPart {

      /**
       * invitees is a plain Seq, and projectUrl a plain String. Neither is checked here for empty
       * or repeated values.
       */
      case class shared(userId: AccountId,
                        projectId: ProjectId,
                        invitees: Seq[String],
                        projectUrl: String,
                        timestamp: Timestamp = Timestamp.now) extends Event.Generic[shared]

      /**
       * The props below pass no path, so DecodingProps uses its own default and not shared's path.
       */
      case object shared extends PathPart {
        // Picked up implicitly by Event.Generic when building a shared event
        implicit object sharedProps extends Event.DecodingProps[shared]()
      }
    }

    /**
     * Declares companions before their classes. Order does not matter to Scala for members of one
     * object, but each pair must share a name to count as companions.
     */
    case object commit extends PathPart {

      case object requestedRetry extends PathPart {
        /**
         * Built with DecodingProps' default path, unlike project.pullRequest.requestedRetry, which
         * shares the event name but passes its own path.
         */
        implicit object requestedRetryProps extends Event.DecodingProps[requestedRetry]()
      }

      /**
       * cleanCache has no default, so every payload and every construction must state it.
       */
      case class requestedRetry(projectId: ProjectId,
                                commitUuid: CommitUUId,
                                cleanCache: Boolean,
                                timestamp: Timestamp = Timestamp.now) extends Event.Generic[requestedRetry]

      case object detected extends PathPart {
        implicit object detectedProps extends Event.DecodingProps[detected]()
      }

      /**
       * accountId and organizationId are Options. Circe decodes a missing or null field as None.
       */
      case class detected(projectId: ProjectId,
                          accountId: Option[AccountId],
                          organizationId: Option[OrganizationId],
                          commitId: CommitId,
                          timestamp: Timestamp = Timestamp.now) extends Event.Generic[detected]

      case object pushed extends PathPart {
        implicit object pushedProps extends Event.DecodingProps[pushed]()
      }

      /**
       * Keyed by organization and the RemoteUser who sent the push, with no project or commit id.
       */
      case class pushed(sender: RemoteUser,
                        organizationId: OrganizationId,
                        timestamp: Timestamp = Timestamp.now) extends Event.Generic[pushed]

      case object deleted extends PathPart {
        implicit object deletedProps extends Event.DecodingProps[deleted]()
      }

      /**
       * commits is a Set, so equal Commit values given twice are kept once. deleted, attached and
       * detached share this shape and differ only by class, props and path.
       */
      case class deleted(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[deleted]

      case object attached extends PathPart {
        implicit object attachedProps extends Event.DecodingProps[attached]()
      }

      case class attached(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[attached]

      case object detached extends PathPart {
        implicit object detachedProps extends Event.DecodingProps[detached]()
      }

      case class detached(commits: Set[Commit], timestamp: Timestamp = Timestamp.now) extends Event.Generic[detached]

      /**
       * Passes commit's path, so these coverage events sit under commit, apart from
       * project.pullRequest.coverage.
       */
      case object coverage extends PathPart(path) {
        /**
         * language is optional. storageLocation and partial have no defaults, so payloads must
         * carry them.
         */
        case class receivedNew(projectId: ProjectId,
                               commitUUId: CommitUUId,
                               language: Option[String],
                               storageLocation: StorageLocation,
                               partial: Boolean,
                               timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedNew]

        case object receivedNew extends PathPart(path) {
          /**
           * DecodingProps is reached unqualified through the Event._ import and is the same type
           * as Event.DecodingProps used elsewhere.
           */
          implicit object decoding extends DecodingProps[receivedNew](path)
        }

        /**
         * Same name as results.receivedFinal below, but its props are implicit and sit under
         * coverage's path, not results'.
         */
        case class receivedFinal(projectId: ProjectId, commitUUId: CommitUUId, timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedFinal]

        case object receivedFinal extends PathPart(path) {
          implicit object decoding extends DecodingProps[receivedFinal](path)
        }

        /**
         * Uses repositoryId and a Long pullRequestNumber rather than PullRequestId. diffCoverage
         * and diffThreshold may each be None independently, while grade is required.
         */
        case class pullRequestDiffCoverageReady(repositoryId: ProjectId,
                                                pullRequestNumber: Long,
                                                sourceCommitSha: CommitUUId,
                                                targetCommitSha: CommitUUId,
                                                diffCoverage: Option[CoveragePercentage],
                                                diffThreshold: Option[CoveragePercentage],
                                                grade: Grade,
                                                timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestDiffCoverageReady]

        case object pullRequestDiffCoverageReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestDiffCoverageReady](path)
        }

        /**
         * sourceCommitSummary and diff are required CoverageSummary values. The destination
         * summary, variation and both gate settings are Options that decode to None when absent.
         */
        case class pullRequestCoverageSummaryReady(projectId: ProjectId,
                                                   pullRequestId: PullRequestId,
                                                   destinationCommitId: CommitId,
                                                   destinationCommitSummary: Option[CoverageSummary],
                                                   sourceCommitId: CommitId,
                                                   sourceCommitSummary: CoverageSummary,
                                                   variation: Option[CoverageSummary],
                                                   variationGateSetting: Option[GateSetting],
                                                   diff: CoverageSummary,
                                                   diffGateSetting: Option[GateSetting],
                                                   timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestCoverageSummaryReady]

        case object pullRequestCoverageSummaryReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestCoverageSummaryReady](path)
        }

        /**
         * Mirrors pullRequestDiffCoverageReady field for field, with variation values in place of
         * diff values.
         */
        case class pullRequestVariationCoverageReady(repositoryId: ProjectId,
                                                     pullRequestNumber: Long,
                                                     sourceCommitSha: CommitUUId,
                                                     targetCommitSha: CommitUUId,
                                                     variationCoverage: Option[CoveragePercentage],
                                                     variationThreshold: Option[CoveragePercentage],
                                                     grade: Grade,
                                                     timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[pullRequestVariationCoverageReady]

        case object pullRequestVariationCoverageReady extends PathPart(path) {
          implicit object decoding extends DecodingProps[pullRequestVariationCoverageReady](path)
        }

      }

      /**
       * Passes commit.path explicitly. Inside commit's body that equals a bare `path`.
       */
      case object results extends PathPart(commit.path) {

        /**
         * The props object is not implicit, so implicit search would not find it. The class below
         * hands it to Generic as an argument.
         */
        case object receivedFinal extends PathPart(results.path) {
          // Decoder settings for the event, registered under this path
          object receivedFinalMacro extends Event.DecodingProps[receivedFinal](receivedFinal.path)
        }

        /**
         * receivedFinal in the Generic argument means the companion object above, and
         * receivedFinalMacro its non-implicit props.
         */
        case class receivedFinal(projectId: ProjectId,
                                 commitUUId: CommitUUId,
                                 timestamp: Timestamp = Timestamp.now)
            extends Event.Generic[receivedFinal](receivedFinal.receivedFinalMacro)
      }
    }
  }

  /**
   * A second top-level group rooted at the trait's path. Its own project and commit objects shadow
   * the outer ones of the same name inside this body.
   */
  case object analysis extends PathPart(path) {

    case object project extends PathPart(analysis.path) {

      /**
       * project.path resolves to analysis.project, the innermost object with that name, not the
       * top-level project.
       */
      case object configurationDetected extends PathPart(project.path) {
        /**
         * Plain object, not implicit: the class below passes it explicitly to Generic.
         */
        object configurationDetectedMacro
            extends Event.DecodingProps[configurationDetected](configurationDetected.path)
      }

      /**
       * hasConfigFile and shouldUseConfigFile are independent Booleans. Nothing here ties one to
       * the other.
       */
      case class configurationDetected(projectId: ProjectId,
                                       engineId: EngineId,
                                       hasConfigFile: Boolean,
                                       shouldUseConfigFile: Boolean,
                                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[configurationDetected](configurationDetected.configurationDetectedMacro)

      case object assigned extends PathPart(project.path) {
        object assignedMacro extends Event.DecodingProps[assigned](assigned.path)
      }

      /**
       * assigned and completed carry identical fields and are told apart only by class, props and
       * path.
       */
      case class assigned(projectId: ProjectId, jobId: JobId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[assigned](assigned.assignedMacro)

      case object completed extends PathPart(project.path) {
        object completedMacro extends Event.DecodingProps[completed](completed.path)
      }

      case class completed(projectId: ProjectId, jobId: JobId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[completed](completed.completedMacro)
    }

    /**
     * Uses a bare `path`, which here is analysis's path. Its events go back to implicit props in
     * their companions.
     */
    case object commit extends PathPart(path) {

      /**
       * commitSha and subscriptions default to None and, as Options, decode as None when missing.
       * isTrialPlan is an Option without a default, so code must pass it while JSON may omit it.
       */
      case class queued(projectId: ProjectId,
                        jobId: JobId,
                        jobType: String,
                        commitId: CommitId,
                        commitTimestamp: Timestamp,
                        authorTimestamp: Timestamp,
                        authorEmail: String,
                        organizationId: OrganizationId,
                        planModel: String,
                        isPrivateRepository: Boolean,
                        isTrialPlan: Option[Boolean],
                        commitSha: Option[String] = None,
                        subscriptions: Option[Seq[Subscription]] = None,
                        timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[queued]

      case object queued extends PathPart(path) {
        // decoding properties found implicitly by the queued event
        implicit object queuedMacro extends Event.DecodingProps[queued](path)
      }

      /**
       * Same timing fields as project.pullRequest.deltaCreated, but keyed by commit only and
       * stored under analysis.commit's path.
       */
      case class createdDelta(projectId: ProjectId,
                              commitId: CommitId,
                              detectionTime: Long,
                              analysisEndTime: Long,
                              timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdDelta]

      case object createdDelta extends PathPart(path) {
        implicit object createdDeltaMacro extends Event.DecodingProps[createdDelta](path)
      }

      /**
       * The four trailing Options default to None, so an overview built without complexity, clone
       * or coverage data just leaves them out. Coverage values are Doubles, while the counts are
       * Ints or Longs.
       */
      case class createdOverview(commitId: CommitId,
                                 projectId: ProjectId,
                                 newIssues: Long,
                                 fixedIssues: Long,
                                 totalIssues: Long,
                                 projectGrade: Int,
                                 patternsAdded: Int,
                                 patternsRemoved: Int,
                                 complexityDeltaWithThreshold: Option[Int] = None,
                                 nrClonesDelta: Option[Int] = None,
                                 coverageDelta: Option[Double] = None,
                                 coverageTotal: Option[Double] = None,
                                 timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdOverview]

      case object createdOverview extends PathPart(path) {
        implicit object createdOverviewMacro extends Event.DecodingProps[createdOverview](path)
      }

      /**
       * createdNewIssue and createdFixedIssue below share fields. Only class, props and path tell
       * them apart.
       */
      case class createdNewIssue(commitId: CommitId, patternId: PatternId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdNewIssue]

      case object createdNewIssue extends PathPart(path) {
        implicit object createdNewIssueMacro extends Event.DecodingProps[createdNewIssue](path)
      }

      case class createdFixedIssue(commitId: CommitId, patternId: PatternId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdFixedIssue]

      case object createdFixedIssue extends PathPart(path) {
        implicit object createdFixedIssueMacro extends Event.DecodingProps[createdFixedIssue](path)
      }

    }

    case object repository extends PathPart(path) {

      case object issuesSnapshot extends PathPart(path) {
        implicit object issuesSnapshotMacro extends Event.DecodingProps[issuesSnapshot](path)
      }

      /**
       * commitUuid is a plain String here, while other events use CommitUUId.
       * commitCreatedTimestamp is required, unlike the defaulted event timestamp.
       */
      case class issuesSnapshot(organizationId: OrganizationId,
                                repositoryId: ProjectId,
                                repositoryName: String,
                                branchId: BranchId,
                                commitId: CommitId,
                                commitUuid: String,
                                commitCreatedTimestamp: Timestamp,
                                isDefaultBranch: Boolean,
                                timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[issuesSnapshot]

    }

    /**
     * Its queued shares a name with analysis.commit.queued but sits under a different parent, so
     * the two props objects carry different paths.
     */
    case object pullRequest extends PathPart(path) {

      case object queued extends PathPart(path) {
        implicit object queuedMacro extends Event.DecodingProps[queued](path)
      }

      case class queued(projectId: ProjectId,
                        jobId: JobId,
                        jobType: String,
                        pullRequestId: PullRequestId,
                        timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[queued]

      case object hookReceived extends PathPart(path) {
        implicit object hookReceivedMacro extends Event.DecodingProps[hookReceived](path)
      }

      /**
       * provider is a free String here, whereas notificationReceived uses
       * draletra.account.provider.Value. hookReceived and completed share the same fields.
       */
      case class hookReceived(projectId: ProjectId,
                              pullRequestNumber: Long,
                              commitUuid: String,
                              provider: String,
                              timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[hookReceived]

      case object completed extends PathPart(path) {
        implicit object completedMacro extends Event.DecodingProps[completed](path)
      }

      case class completed(projectId: ProjectId,
                           pullRequestNumber: Long,
                           commitUuid: String,
                           provider: String,
                           timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[completed]

    }

  }

  /**
   * Inside this body, project and account mean organization's own nested objects. The nested
   * organization object repeats the group's name one level down.
   */
  case object organization extends PathPart(path) {

    case object plan extends PathPart(path) {

      case object changed extends PathPart(path) {
        implicit object changedMacro extends Event.DecodingProps[changed](path)
      }

      /**
       * parameters is a String-to-String map, which circe encodes as a JSON object. changed and
       * cancelled carry identical fields.
       */
      case class changed(organizationId: OrganizationId,
                         accountId: AccountId,
                         plan: String,
                         parameters: Map[String, String],
                         timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[changed]

      case object cancelled extends PathPart(path) {
        implicit object cancelledMacro extends Event.DecodingProps[cancelled](path)
      }

      case class cancelled(organizationId: OrganizationId,
                           accountId: AccountId,
                           plan: String,
                           parameters: Map[String, String],
                           timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[cancelled]

    }

    case object project extends PathPart(path) {

      /**
       * project.path resolves to organization.project, the innermost object of that name.
       */
      case object added extends PathPart(project.path) {

        implicit object addedProps extends Event.DecodingProps[added](path)
      }

      case class added(
          projectId: ProjectId,
          organizationId: OrganizationId,
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[added]

      case object removed extends PathPart(project.path) {

        implicit object removedProps extends Event.DecodingProps[removed](path)
      }

      /**
       * accountId is an Option here but required on added. transferred also makes it optional,
       * defaulting to None.
       */
      case class removed(
          accountId: Option[AccountId],
          projectId: ProjectId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removed]

      case object transferred extends PathPart(project.path) {

        implicit object transferredProps extends Event.DecodingProps[transferred](path)
      }

      case class transferred(
          projectId: ProjectId,
          organizationId: OrganizationId,
          accountId: Option[AccountId] = None,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[transferred]

      /**
       * Inside this object, commit.path below names organization.project.commit, not the top-level
       * project.commit.
       */
      case object commit extends PathPart(project.path) {

        case object rejected extends PathPart(commit.path) {

          implicit object rejectedProps extends Event.DecodingProps[rejected](path)
        }

        /**
         * commitTimestamp and email are required. The defaulted timestamp records when the event
         * itself was built.
         */
        case class rejected(
            commitUUId: CommitUUId,
            commitTimestamp: Timestamp,
            email: String,
            projectId: ProjectId,
            organizationId: OrganizationId,
            timestamp: Timestamp = Timestamp.now
        ) extends Event.Generic[rejected]
      }
    }

    /**
     * account.path in its children refers to organization.account, which shadows the top-level
     * account here.
     */
    case object account extends PathPart(path) {

      case object added extends PathPart(account.path) {

        implicit object addedProps extends Event.DecodingProps[added](path)
      }

      /**
       * accountId and collaboratorId are both AccountId, and the type does not stop them being
       * equal.
       */
      case class added(
          accountId: AccountId,
          collaboratorId: AccountId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[added]

      case object removed extends PathPart(account.path) {

        implicit object removedProps extends Event.DecodingProps[removed](path)
      }

      case class removed(
          accountId: AccountId,
          collaboratorId: AccountId,
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removed]

      case object removedMultiple extends PathPart(account.path) {

        implicit object removedMultipleProps extends Event.DecodingProps[removedMultiple](path)
      }

      /**
       * collaboratorIds is a Set, so repeated ids collapse. An empty Set is allowed by the type.
       */
      case class removedMultiple(
          accountId: AccountId,
          collaboratorIds: Set[AccountId],
          organizationId: OrganizationId,
          timestamp: Timestamp = Timestamp.now
      ) extends Event.Generic[removedMultiple]
    }

    /**
     * Built with no parent path, like branch. Its added shares a name with
     * organization.project.added and organization.account.added but lives in a different object.
     */
    case object collaborator extends PathPart {
      case object added extends PathPart {
        implicit object addedDecoding extends Event.DecodingProps[added](path)
      }
      case class added(accountId: AccountId,
                       projectId: ProjectId,
                       organizationId: OrganizationId,
                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[added]
    }

    case object member extends PathPart {
      case object added extends PathPart {
        implicit object addedDecoding extends Event.DecodingProps[added](path)
      }
      /**
       * emails is a Seq, so order and duplicates survive encoding, unlike the Set fields
       * elsewhere.
       */
      case class added(accountId: AccountId,
                       organizationId: OrganizationId,
                       emails: Seq[String],
                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[added]

      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path)
      }
      case class removed(accountId: AccountId,
                         organizationId: OrganizationId,
                         emails: Seq[String],
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[removed]
    }

    case object organization extends PathPart {
      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path)
      }
      /**
       * accountId is optional, as on organization.project.removed.
       */
      case class removed(accountId: Option[AccountId],
                         organizationId: OrganizationId,
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[removed]
    }
  }

  /**
   * Top-level, but passes no path, unlike project, analysis and organization.
   */
  case object account extends PathPart {

    case object plan extends PathPart {
      case object changed extends PathPart {
        implicit object changedDecoding extends Event.DecodingProps[changed](path)
      }
      /**
       * Same fields as organization.plan.changed minus organizationId.
       */
      case class changed(accountId: AccountId,
                         plan: String,
                         parameters: Map[String, String],
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[changed]

      case object cancelled extends PathPart {
        implicit object cancelledDecoding extends Event.DecodingProps[cancelled](path)
      }
      case class cancelled(accountId: AccountId,
                           plan: String,
                           parameters: Map[String, String],
                           timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[cancelled]
    }

    /**
     * A bare `path` here is the top-level account's path.
     */
    case object project extends PathPart(path) {

      /**
       * sealed keeps this case class from being extended outside this source file. The other four
       * events in this object are sealed too.
       */
      sealed case class added(projectId: ProjectId,
                              accountId: AccountId,
                              timestamp: Timestamp = Timestamp.now) extends Event.Generic[added]
      case object added extends PathPart(path) {
        // decoding properties picked up implicitly by Event.Generic
        implicit object decodingProps extends Event.DecodingProps[added](path)
      }

      sealed case class transferred(projectId: ProjectId, accountId: AccountId, timestamp: Timestamp = Timestamp.now) extends Event.Generic[transferred]
      case object transferred extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[transferred](path)
      }

      /**
       * access is typed Registered.Access through the Project.Registered import. name is a
       * ProjectName.
       */
      sealed case class registered(projectId: ProjectId,
                                   accountId: AccountId,
                                   name: ProjectName,
                                   access: Registered.Access,
                                   timestamp: Timestamp = Timestamp.now) extends Event.Generic[registered]
      case object registered extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[registered](path)
      }

      sealed case class appliedAlgorithm(accountId: AccountId,
                                         projectId: ProjectId,
                                         timestamp: Timestamp = Timestamp.now) extends Event.Generic[appliedAlgorithm]
      case object appliedAlgorithm extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[appliedAlgorithm](path)
      }

      /**
       * projectUrl is an Option with no default and projectId defaults to None, so an event may
       * carry neither. The type does not require one of them.
       */
      sealed case class deleted(accountId: AccountId,
                                projectUrl: Option[String],
                                projectId: Option[ProjectId] = None,
                                timestamp: Timestamp = Timestamp.now) extends Event.Generic[deleted]
      case object deleted extends PathPart(path) {
        implicit object decodingProps extends Event.DecodingProps[deleted](path)
      }
    }

    /**
     * Passes no parent path. Inside it, emails adds a further level with its own updated event.
     */
    case object account extends PathPart {
      // Each event's companion is also its path part and carries its decoding props.
      case object updated extends PathPart {
        implicit object updatedDecoding extends Event.DecodingProps[updated](path)
      }

      /**
       * Shares the name updated with emails.updated below. Each resolves inside its own object.
       */
      case class updated(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[updated]

      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path)
      }

      case class removed(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[removed]

      case object signedUp extends PathPart {
        implicit object signedUpDecoding extends Event.DecodingProps[signedUp](path)
      }

      case class signedUp(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[signedUp]

      case object signedIn extends PathPart {
        implicit object signedInDecoding extends Event.DecodingProps[signedIn](path)
      }

      case class signedIn(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[signedIn]

      case object lastLoginUpdated extends PathPart {
        implicit object lastLoginUpdatedDecoding extends Event.DecodingProps[lastLoginUpdated](path)
      }

      /**
       * lastLoginTimestamp is required and separate from timestamp, which defaults to when the
       * event object is built.
       */
      case class lastLoginUpdated(
          accountId: AccountId,
          lastLoginTimestamp: Timestamp,
          mainEmail: String,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[lastLoginUpdated]

      case object emails extends PathPart {
        /**
         * Within emails, updated shadows account.account.updated, so the props below belong to
         * emails.updated.
         */
        case object updated extends PathPart {
          implicit object updatedDecoding extends Event.DecodingProps[updated](path)
        }

        /**
         * organizationIds and emails are independent Seqs. Neither is checked here for emptiness.
         */
        case class updated(
            accountId: AccountId,
            organizationIds: Seq[OrganizationId],
            emails: Seq[String],
            timestamp: Timestamp = Timestamp.now()
          ) extends Event.Generic[updated]
      }
    }
  }
}
